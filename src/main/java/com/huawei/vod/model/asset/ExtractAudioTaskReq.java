/*
 * Request body naming the one asset to extract audio from, sent as JSON under the key asset_id.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;

public class ExtractAudioTaskReq {

    @SerializedName("asset_id")
    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
