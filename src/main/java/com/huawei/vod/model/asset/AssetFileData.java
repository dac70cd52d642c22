package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseRequest;

/**
 * The files of an asset: what the service is told of them, and the local paths that an automatic
 * upload reads.
 */
public abstract class AssetFileData extends BaseRequest {

    @SerializedName("video_name")
    private String videoName;

    /**
     * One of UploadAssetReq.videoTypes, in any case
     */
    @SerializedName("video_type")
    private String videoType;

    @SerializedName("video_md5")
    private String videoMd5;

    @SerializedName("cover_id")
    private int coverId;

    /**
     * One of UploadAssetReq.coverTypes, in any case
     */
    @SerializedName("cover_type")
    private String coverType;

    @SerializedName("cover_md5")
    private String coverMd5;

    /**
     * Local path of the video file; not sent
     */
    private transient String videoFileUrl;

    /**
     * Local path of the cover file; not sent
     */
    private transient String coverFileUrl;

    /**
     * Local path of the subtitle file; not sent
     */
    private transient String subtitleFileUrl;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public int getCoverId() {
        return coverId;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String getCoverMd5() {
        return coverMd5;
    }

    public void setCoverMd5(String coverMd5) {
        this.coverMd5 = coverMd5;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public void setCoverFileUrl(String coverFileUrl) {
        this.coverFileUrl = coverFileUrl;
    }

    public String getSubtitleFileUrl() {
        return subtitleFileUrl;
    }

    public void setSubtitleFileUrl(String subtitleFileUrl) {
        this.subtitleFileUrl = subtitleFileUrl;
    }
}
