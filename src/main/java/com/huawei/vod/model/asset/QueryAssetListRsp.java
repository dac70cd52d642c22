/*
 * Holds an asset listing read from JSON by Gson: a total count and a list of AssetSummary entries.
 * Each entry is a flat record of one asset's identity, size, duration, covers and per-stage
 * processing status. Status keys are read into four nested enums, and cover entries reuse
 * QueryAssetMetaRsp's CoverInfo type. No value is derived or checked; getters return what Gson or
 * the setters stored.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryAssetListRsp extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Read from its own key; nothing here ties it to assets.size(), so do not use one in place of
     * the other.
     */
    @SerializedName("total")
    private int total = 0;

    /**
     * Starts empty, so an absent assets key yields an empty list when Gson uses the no-argument
     * constructor; setAssets(null) makes the getter return null.
     */
    @SerializedName("assets")
    private List<AssetSummary> assets = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total_in) {
        total = total_in;
    }

    /**
     * Returns the stored list, not a copy, so caller edits show in this object.
     */
    public List<AssetSummary> getAssets() {
        return assets;
    }

    public void setAssets(List<AssetSummary> assets_in) {
        assets = assets_in;
    }

    /**
     * One listing entry; unlike QueryAssetDetailRsp it carries status enums instead of full
     * transcode, thumbnail or review results.
     */
    public static class AssetSummary implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("asset_id")
        private String assetId = null;

        @SerializedName("title")
        private String title = null;

        @SerializedName("description")
        private String description = null;

        /**
         * Duration and size are primitives defaulting to 0, so a missing key reads the same as a
         * zero value; this class fixes no unit.
         */
        @SerializedName("duration")
        private long duration = 0L;

        @SerializedName("size")
        private long size = 0L;

        /**
         * Category is a single string here, not the id and name pair that
         * QueryAssetDetailRsp.BaseInfo carries.
         */
        @SerializedName("category")
        private String category = null;

        @SerializedName("covers")
        private List<QueryAssetMetaRsp.AssetInfo.BaseInfo.CoverInfo> covers = new ArrayList<>();

        /**
         * Kept as the raw string from the response; no parsing happens here.
         */
        @SerializedName("create_time")
        private String createTime = null;

        @SerializedName("asset_status")
        private AssetStatusEnum assetStatus = null;

        @SerializedName("transcode_status")
        private TranscodeStatusEnum transcodeStatus = null;

        @SerializedName("thumbnail_status")
        private ThumbnailStatusEnum thumbnailStatus = null;

        @SerializedName("review_status")
        private ReviewStatusEnum reviewStatus = null;

        /**
         * exec_desc and media_type are passed through as free text with no check.
         */
        @SerializedName("exec_desc")
        private String execDesc = null;

        @SerializedName("media_type")
        private String mediaType = null;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId_in) {
            assetId = assetId_in;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title_in) {
            title = title_in;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description_in) {
            description = description_in;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration_in) {
            duration = duration_in;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size_in) {
            size = size_in;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category_in) {
            category = category_in;
        }

        public List<QueryAssetMetaRsp.AssetInfo.BaseInfo.CoverInfo> getCovers() {
            return covers;
        }

        public void setCovers(List<QueryAssetMetaRsp.AssetInfo.BaseInfo.CoverInfo> covers_in) {
            covers = covers_in;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime_in) {
            createTime = createTime_in;
        }

        public AssetStatusEnum getAssetStatus() {
            return assetStatus;
        }

        public void setAssetStatus(AssetStatusEnum assetStatus_in) {
            assetStatus = assetStatus_in;
        }

        public TranscodeStatusEnum getTranscodeStatus() {
            return transcodeStatus;
        }

        public void setTranscodeStatus(TranscodeStatusEnum transcodeStatus_in) {
            transcodeStatus = transcodeStatus_in;
        }

        public ThumbnailStatusEnum getThumbnailStatus() {
            return thumbnailStatus;
        }

        public void setThumbnailStatus(ThumbnailStatusEnum thumbnailStatus_in) {
            thumbnailStatus = thumbnailStatus_in;
        }

        public ReviewStatusEnum getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(ReviewStatusEnum reviewStatus_in) {
            reviewStatus = reviewStatus_in;
        }

        public String getExecDesc() {
            return execDesc;
        }

        public void setExecDesc(String execDesc_in) {
            execDesc = execDesc_in;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType_in) {
            mediaType = mediaType_in;
        }

        public enum AssetStatusEnum {
            @SerializedName("CREATING")
            CREATING,
            @SerializedName("FAILED")
            FAILED,
            @SerializedName("CREATED")
            CREATED,
            @SerializedName("PUBLISHED")
            PUBLISHED,
            @SerializedName("DELETED")
            DELETED
        }

        public enum TranscodeStatusEnum {
            @SerializedName("UN_TRANSCODE")
            UN_TRANSCODE,
            @SerializedName("TRANSCODING")
            TRANSCODING,
            @SerializedName("TRANSCODE_SUCCEED")
            TRANSCODE_SUCCEED,
            @SerializedName("TRANSCODE_FAILED")
            TRANSCODE_FAILED
        }

        public enum ThumbnailStatusEnum {
            @SerializedName("UN_THUMBNAIL")
            UN_THUMBNAIL,
            @SerializedName("THUMBNAILING")
            THUMBNAILING,
            @SerializedName("THUMBNAIL_SUCCEED")
            THUMBNAIL_SUCCEED,
            @SerializedName("THUMBNAIL_FAILED")
            THUMBNAIL_FAILED
        }

        /**
         * Six review outcomes, separate from the three-valued SuggestionEnum types of
         * QueryAssetDetailRsp; nothing here maps one set to the other.
         */
        public enum ReviewStatusEnum {
            @SerializedName("UN_REVIEW")
            UN_REVIEW,
            @SerializedName("REVIEWING")
            REVIEWING,
            @SerializedName("REVIEW_SUSPICIOUS")
            REVIEW_SUSPICIOUS,
            @SerializedName("REVIEW_PASSED")
            REVIEW_PASSED,
            @SerializedName("REVIEW_FAILED")
            REVIEW_FAILED,
            @SerializedName("REVIEW_BLOCKED")
            REVIEW_BLOCKED
        }
    }
}
