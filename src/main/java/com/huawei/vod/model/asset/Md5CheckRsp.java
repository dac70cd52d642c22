/*
 * Response of the MD5 duplicate check: a 0-or-1 flag and a list of asset ids read from asset_ids.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class Md5CheckRsp extends BaseResponse {

    /**
     * 1 when a confirmed asset has the same MD5 and size, else 0
     */
    @SerializedName("is_duplicated")
    private int isDuplicated;

    /**
     * This is null rather than empty when the JSON omits asset_ids; nothing here ties its length
     * to isDuplicated.
     */
    @SerializedName("asset_ids")
    private List<String> assetIds;

    public int getIsDuplicated() {
        return isDuplicated;
    }

    public void setIsDuplicated(int isDuplicated) {
        this.isDuplicated = isDuplicated;
    }

    public List<String> getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(List<String> assetIds) {
        this.assetIds = assetIds;
    }
}
