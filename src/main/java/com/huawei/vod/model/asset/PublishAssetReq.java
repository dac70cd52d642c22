/*
 * Request body listing the ids of assets to publish, sent as one JSON array under the key
 * asset_id.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublishAssetReq {

    @SerializedName("asset_id")
    private List<String> assetId;

    public List<String> getAssetId() {
        return assetId;
    }

    public void setAssetId(List<String> assetId) {
        this.assetId = assetId;
    }
}
