/*
 * Request body listing objects to turn into assets, each with a title, a video type and the
 * object's location, sent under upload_assets.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.ObsObjInfo;

import java.util.List;

/**
 * Creates assets from objects in the user's own buckets, which must be authorized first.
 */
public class PublishAssetFromObsReq {

    /**
     * Each element becomes one JSON object in the upload_assets array, in list order. A null list
     * is left out of the body by Gson's default handling of nulls.
     */
    @SerializedName("upload_assets")
    private List<UploadAsset> uploadAssets;

    public List<UploadAsset> getUploadAssets() {
        return uploadAssets;
    }

    public void setUploadAssets(List<UploadAsset> uploadAssets) {
        this.uploadAssets = uploadAssets;
    }

    /**
     * One object to import. None of its fields is checked here, so an empty title or type is sent
     * as given.
     */
    public static class UploadAsset {

        @SerializedName("title")
        private String title;

        @SerializedName("video_type")
        private String videoType;

        /**
         * The object in the user's bucket
         */
        @SerializedName("input")
        private ObsObjInfo input;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public ObsObjInfo getInput() {
            return input;
        }

        public void setInput(ObsObjInfo input) {
            this.input = input;
        }
    }
}
