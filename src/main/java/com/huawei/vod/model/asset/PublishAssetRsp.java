/*
 * Response of publishing assets. It reuses QueryAssetMetaRsp.AssetInfo, so each published asset
 * comes back with its id, status and base information.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class PublishAssetRsp extends BaseResponse {

    @SerializedName("asset_info_array")
    private List<QueryAssetMetaRsp.AssetInfo> assetInfoArray;

    public List<QueryAssetMetaRsp.AssetInfo> getAssetInfoArray() {
        return assetInfoArray;
    }

    public void setAssetInfoArray(List<QueryAssetMetaRsp.AssetInfo> assetInfoArray) {
        this.assetInfoArray = assetInfoArray;
    }
}
