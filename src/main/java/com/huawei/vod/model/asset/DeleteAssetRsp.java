/*
 * Response of a delete request, with one result per asset, each giving the id and status, read
 * from delete_result_array.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class DeleteAssetRsp extends BaseResponse {

    /**
     * This is null, not an empty list, when the JSON has no delete_result_array key.
     */
    @SerializedName("delete_result_array")
    private List<DeleteResult> deleteResultArray;

    public List<DeleteResult> getDeleteResultArray() {
        return deleteResultArray;
    }

    public void setDeleteResultArray(List<DeleteResult> deleteResultArray) {
        this.deleteResultArray = deleteResultArray;
    }

    /**
     * Pairs an asset id with its outcome. The status is kept as a plain String and is not checked
     * against known values.
     */
    public static class DeleteResult {

        @SerializedName("asset_id")
        private String assetId;

        /**
         * DELETED, or FAILED for an unknown id
         */
        @SerializedName("status")
        private String status;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
