/*
 * Response of an asset processing request, adding to the BaseResponse fields only the asset id
 * read from asset_id.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

public class AssetProcessRsp extends BaseResponse {

    @SerializedName("asset_id")
    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
