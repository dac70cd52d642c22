/*
 * Response of importing objects as assets, listing the created asset ids under upload_assets.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class PublishAssetFromObsRsp extends BaseResponse {

    @SerializedName("upload_assets")
    private List<UploadAsset> uploadAssets;

    public List<UploadAsset> getUploadAssets() {
        return uploadAssets;
    }

    public void setUploadAssets(List<UploadAsset> uploadAssets) {
        this.uploadAssets = uploadAssets;
    }

    /**
     * Shares its name with the request's nested UploadAsset, but it is a separate class that holds
     * only the asset id.
     */
    public static class UploadAsset {

        @SerializedName("asset_id")
        private String assetId;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }
    }
}
