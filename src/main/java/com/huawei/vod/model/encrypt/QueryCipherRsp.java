/*
 * Response of a cipher query, read by Gson: asset_id names the asset that the dk belongs to, and
 * both sit beside the BaseResponse fields.
 */
package com.huawei.vod.model.encrypt;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

public class QueryCipherRsp extends BaseResponse {

    @SerializedName("asset_id")
    private String assetId;

    /**
     * The data key of the asset's HLS encryption
     */
    @SerializedName("dk")
    private String dk;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getDk() {
        return dk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }
}
