/*
 * Request body naming the one asset to preheat, sent as JSON under the key asset_id.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;

public class PreheatingAssetReq {

    @SerializedName("asset_id")
    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
