/*
 * Response that answers an asset creation with the new asset id and the URLs its files are
 * uploaded to: one for the video, one for the cover and a list for subtitles. Gson fills the
 * fields from the annotated JSON names, and the class comment tells when a URL is null.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

/**
 * Upload URLs of an asset's video, cover and subtitles. An upload URL that is null after an
 * automatic upload names a file that was stored.
 */
public class UploadAssetRsp extends BaseResponse {

    @SerializedName("asset_id")
    private String assetId;

    @SerializedName("video_upload_url")
    private String videoUploadUrl;

    @SerializedName("cover_upload_url")
    private String coverUploadUrl;

    /**
     * Returned and set by reference: the getter hands out this list itself, so changes a caller
     * makes to it show in the response.
     */
    @SerializedName("subtitle_upload_urls")
    private List<String> subtitleUploadUrls;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getVideoUploadUrl() {
        return videoUploadUrl;
    }

    public void setVideoUploadUrl(String videoUploadUrl) {
        this.videoUploadUrl = videoUploadUrl;
    }

    public String getCoverUploadUrl() {
        return coverUploadUrl;
    }

    public void setCoverUploadUrl(String coverUploadUrl) {
        this.coverUploadUrl = coverUploadUrl;
    }

    public List<String> getSubtitleUploadUrls() {
        return subtitleUploadUrls;
    }

    public void setSubtitleUploadUrls(List<String> subtitleUploadUrls) {
        this.subtitleUploadUrls = subtitleUploadUrls;
    }
}
