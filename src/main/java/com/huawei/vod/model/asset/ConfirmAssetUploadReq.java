/*
 * Request body that confirms or aborts the upload of one asset, sent as JSON with the keys
 * asset_id and status.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;

public class ConfirmAssetUploadReq {

    @SerializedName("asset_id")
    private String assetId;

    /**
     * CREATED when the files are uploaded, FAILED to abort the asset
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

    /**
     * The status is sent as given; nothing here checks it against CREATED or FAILED.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
