/*
 * Holds the parsed detail of one media asset as Gson-mapped fields: each @SerializedName ties a
 * snake_case JSON key to a field, and the nested static classes mirror the nested JSON objects.
 * The top level carries the asset id plus four sections: base info, transcode outputs, thumbnails
 * and review results. Each section is its own nested type, and the getters hand it back as stored.
 * Several leaf types come from QueryAssetMetaRsp (meta data, cover and subtitle entries) rather
 * than being declared here. No field is validated or derived, and fields left unset keep their
 * initializer defaults.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QueryAssetDetailRsp extends BaseResponse {
    /**
     * Object fields start as null, so a response missing a section yields null from its getter;
     * check before reading nested values.
     */
    @SerializedName("asset_id")
    private String assetId = null;

    @SerializedName("base_info")
    private BaseInfo baseInfo = null;

    @SerializedName("transcode_info")
    private TranscodeInfo transcodeInfo = null;

    @SerializedName("thumbnail_info")
    private ThumbnailInfo thumbnailInfo = null;

    @SerializedName("review_info")
    private ReviewInfo reviewInfo = null;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId_in) {
        assetId = assetId_in;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo_in) {
        baseInfo = baseInfo_in;
    }

    public TranscodeInfo getTranscodeInfo() {
        return transcodeInfo;
    }

    public void setTranscodeInfo(TranscodeInfo transcodeInfo_in) {
        transcodeInfo = transcodeInfo_in;
    }

    public ThumbnailInfo getThumbnailInfo() {
        return thumbnailInfo;
    }

    public void setThumbnailInfo(ThumbnailInfo thumbnailInfo_in) {
        thumbnailInfo = thumbnailInfo_in;
    }

    public ReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    public void setReviewInfo(ReviewInfo reviewInfo_in) {
        reviewInfo = reviewInfo_in;
    }

    /**
     * Distinct from QueryAssetMetaRsp.AssetInfo.BaseInfo, although its cover and subtitle lists
     * reuse that class's nested entry types; inside this file the bare name BaseInfo means this
     * class.
     */
    public static class BaseInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("title")
        private String title = null;

        @SerializedName("video_name")
        private String videoName = null;

        @SerializedName("description")
        private String description = null;

        /**
         * A primitive defaulting to 0, so a missing category_id and an explicit 0 read the same.
         */
        @SerializedName("category_id")
        private long categoryId = 0L;

        @SerializedName("category_name")
        private String categoryName = null;

        /**
         * Both times are kept as the raw JSON strings; no parsing or format check happens here.
         */
        @SerializedName("create_time")
        private String createTime = null;

        @SerializedName("last_modified")
        private String lastModified = null;

        @SerializedName("video_type")
        private String videoType = null;

        /**
         * Tags are kept as one string, not a list.
         */
        @SerializedName("tags")
        private String tags = null;

        @SerializedName("meta_data")
        private QueryAssetMetaRsp.MetaData metaData = null;

        @SerializedName("video_url")
        private String videoUrl = null;

        /**
         * Starts as an empty list, so when Gson builds the object through the implicit no-argument
         * constructor and the key is absent, the getter returns an empty list rather than null;
         * setCoverInfoArray(null) still makes it null.
         */
        @SerializedName("cover_info_array")
        private List<QueryAssetMetaRsp.AssetInfo.BaseInfo.CoverInfo> coverInfoArray = new ArrayList<>();

        @SerializedName("subtitle_info")
        private List<QueryAssetMetaRsp.AssetInfo.BaseInfo.SubtitleInfo> subtitleInfo = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title_in) {
            title = title_in;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName_in) {
            videoName = videoName_in;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description_in) {
            description = description_in;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId_in) {
            categoryId = categoryId_in;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName_in) {
            categoryName = categoryName_in;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime_in) {
            createTime = createTime_in;
        }

        public String getLastModified() {
            return lastModified;
        }

        public void setLastModified(String lastModified_in) {
            lastModified = lastModified_in;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType_in) {
            videoType = videoType_in;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags_in) {
            tags = tags_in;
        }

        public QueryAssetMetaRsp.MetaData getMetaData() {
            return metaData;
        }

        public void setMetaData(QueryAssetMetaRsp.MetaData metaData_in) {
            metaData = metaData_in;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl_in) {
            videoUrl = videoUrl_in;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by the caller change this object.
         */
        public List<QueryAssetMetaRsp.AssetInfo.BaseInfo.CoverInfo> getCoverInfoArray() {
            return coverInfoArray;
        }

        public void setCoverInfoArray(List<QueryAssetMetaRsp.AssetInfo.BaseInfo.CoverInfo> coverInfoArray_in) {
            coverInfoArray = coverInfoArray_in;
        }

        public List<QueryAssetMetaRsp.AssetInfo.BaseInfo.SubtitleInfo> getSubtitleInfo() {
            return subtitleInfo;
        }

        public void setSubtitleInfo(List<QueryAssetMetaRsp.AssetInfo.BaseInfo.SubtitleInfo> subtitleInfo_in) {
            subtitleInfo = subtitleInfo_in;
        }
    }

    /**
     * Pairs the template group name with a list of Output entries; Output is a sibling nested
     * class, not a member of this one.
     */
    public static class TranscodeInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("template_group_name")
        private String templateGroupName = null;

        @SerializedName("output")
        private List<Output> output = new ArrayList<>();

        public String getTemplateGroupName() {
            return templateGroupName;
        }

        public void setTemplateGroupName(String templateGroupName_in) {
            templateGroupName = templateGroupName_in;
        }

        public List<Output> getOutput() {
            return output;
        }

        public void setOutput(List<Output> output_in) {
            output = output_in;
        }
    }

    /**
     * One output entry: play_type and quality are read into the enums below, url and encrypted are
     * copied as given, and meta_data reuses QueryAssetMetaRsp.MetaData.
     */
    public static class Output implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("play_type")
        private PlayTypeEnum playType = null;

        @SerializedName("url")
        private String url = null;

        /**
         * Primitive int, so an absent encrypted key reads as 0; no value is mapped or checked
         * here.
         */
        @SerializedName("encrypted")
        private int encrypted = 0;

        @SerializedName("quality")
        private QualityEnum quality = null;

        @SerializedName("meta_data")
        private QueryAssetMetaRsp.MetaData metaData = null;

        public enum PlayTypeEnum {
            @SerializedName("HLS")
            HLS,
            @SerializedName("DASH")
            DASH,
            @SerializedName("MP4")
            MP4
        }

        /**
         * Same Gson matching as PlayTypeEnum: the JSON text must equal one of the four names
         * exactly, including case, or quality ends up null.
         */
        public enum QualityEnum {
            @SerializedName("FLUENT")
            FLUENT,
            @SerializedName("SD")
            SD,
            @SerializedName("HD")
            HD,
            @SerializedName("FULL_HD")
            FULL_HD
        }

        public PlayTypeEnum getPlayType() {
            return playType;
        }

        public void setPlayType(PlayTypeEnum playType_in) {
            playType = playType_in;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url_in) {
            url = url_in;
        }

        public int getEncrypted() {
            return encrypted;
        }

        public void setEncrypted(int encrypted_in) {
            encrypted = encrypted_in;
        }

        public QualityEnum getQuality() {
            return quality;
        }

        public void setQuality(QualityEnum quality_in) {
            quality = quality_in;
        }

        public QueryAssetMetaRsp.MetaData getMetaData() {
            return metaData;
        }

        public void setMetaData(QueryAssetMetaRsp.MetaData metaData_in) {
            metaData = metaData_in;
        }
    }

    /**
     * Two independent lists of ThumbnailRsp, sample and dots, each read from its own key; they
     * share the entry type but not contents.
     */
    public static class ThumbnailInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("sample")
        private List<ThumbnailRsp> sample = new ArrayList<>();

        @SerializedName("dots")
        private List<ThumbnailRsp> dots = new ArrayList<>();

        public List<ThumbnailRsp> getSample() {
            return sample;
        }

        public void setSample(List<ThumbnailRsp> sample_in) {
            sample = sample_in;
        }

        public List<ThumbnailRsp> getDots() {
            return dots;
        }

        public void setDots(List<ThumbnailRsp> dots_in) {
            dots = dots_in;
        }
    }

    /**
     * A single thumbnail entry holding an int offset and a URL; it defines value equality, hashing
     * and a readable toString.
     */
    public static class ThumbnailRsp implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("offset")
        private int offset = 0;

        @SerializedName("url")
        private String url = null;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset_in) {
            offset = offset_in;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url_in) {
            url = url_in;
        }

        /**
         * Equal only for the exact same runtime class with equal offset and url; getClass rather
         * than instanceof keeps a subclass instance from equalling a ThumbnailRsp, and two null
         * urls count as equal through Objects.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ThumbnailRsp thumbnailRsp = (ThumbnailRsp) o;
            return Objects.equals(offset, thumbnailRsp.offset) && Objects.equals(url, thumbnailRsp.url);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields equals compares, so equal entries land in the same hash
            // bucket.
            return Objects.hash(offset, url);
        }

        @Override
        public String toString() {
            // Builds a multi-line block; e.g. offset 5 and url null give the class header, then
            // offset: 5, then url: null, then a closing brace, each line ending in a newline.
            StringBuilder
                sb = new StringBuilder();
            sb.append("class ThumbnailRsp {\n");

            sb.append("  offset: ").append(offset).append("\n");
            sb.append("  url: ").append(url).append("\n");
            sb.append("}\n");
            return sb.toString();
        }
    }

    /**
     * Overall review suggestion plus per-source results: one text result and lists of picture
     * results for the cover and for the video.
     */
    public static class ReviewInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("suggestion")
        private SuggestionEnum suggestion = null;

        @SerializedName("text")
        private TextReviewRet text = null;

        @SerializedName("cover")
        private List<PictureReviewRet> cover = new ArrayList<>();

        @SerializedName("video")
        private List<PictureReviewRet> video = new ArrayList<>();

        /**
         * ReviewInfo, PictureReviewRet and TextReviewRet each declare their own SuggestionEnum
         * with the same three constants; they are distinct types, so a value from one cannot be
         * assigned to another without mapping by name. JSON values are lower-case block, pass and
         * review.
         */
        public enum SuggestionEnum {
            @SerializedName("block")
            BLOCK,
            @SerializedName("pass")
            PASS,
            @SerializedName("review")
            REVIEW
        }

        public SuggestionEnum getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(SuggestionEnum suggestion_in) {
            suggestion = suggestion_in;
        }

        public TextReviewRet getText() {
            return text;
        }

        public void setText(TextReviewRet text_in) {
            text = text_in;
        }

        public List<PictureReviewRet> getCover() {
            return cover;
        }

        public void setCover(List<PictureReviewRet> cover_in) {
            cover = cover_in;
        }

        public List<PictureReviewRet> getVideo() {
            return video;
        }

        public void setVideo(List<PictureReviewRet> video_in) {
            video = video_in;
        }
    }

    public static class PictureReviewRet implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Inside PictureReviewRet the bare name SuggestionEnum resolves to the enum declared at
         * the end of this class, not to ReviewInfo's.
         */
        @SerializedName("suggestion")
        private SuggestionEnum suggestion = null;

        @SerializedName("offset")
        private int offset = 0;

        @SerializedName("url")
        private String url = null;

        /**
         * Each category list starts empty and holds ReviewDetail entries with a confidence and a
         * label.
         */
        @SerializedName("politics")
        private List<ReviewDetail> politics = new ArrayList<>();

        @SerializedName("terrorism")
        private List<ReviewDetail> terrorism = new ArrayList<>();

        @SerializedName("porn")
        private List<ReviewDetail> porn = new ArrayList<>();

        public SuggestionEnum getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(SuggestionEnum suggestion) {
            this.suggestion = suggestion;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset_in) {
            offset = offset_in;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url_in) {
            url = url_in;
        }

        public List<ReviewDetail> getPolitics() {
            return politics;
        }

        public void setPolitics(List<ReviewDetail> politics) {
            this.politics = politics;
        }

        public List<ReviewDetail> getTerrorism() {
            return terrorism;
        }

        public void setTerrorism(List<ReviewDetail> terrorism) {
            this.terrorism = terrorism;
        }

        public List<ReviewDetail> getPorn() {
            return porn;
        }

        public void setPorn(List<ReviewDetail> porn) {
            this.porn = porn;
        }

        public enum SuggestionEnum {
            @SerializedName("block")
            BLOCK,
            @SerializedName("pass")
            PASS,
            @SerializedName("review")
            REVIEW;
        }
    }

    /**
     * One labelled finding inside a picture review; confidence stays a string, so numeric
     * comparison needs the caller to parse it.
     */
    public static class ReviewDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("confidence")
        private String confidence = null;

        @SerializedName("label")
        private String label = null;

        public String getConfidence() {
            return confidence;
        }

        public void setConfidence(String confidence_in) {
            confidence = confidence_in;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label_in) {
            label = label_in;
        }

        /**
         * Same shape as ThumbnailRsp.equals: exact class match, then null-tolerant comparison of
         * confidence and label.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ReviewDetail reviewDetail = (ReviewDetail) o;
            return Objects.equals(confidence, reviewDetail.confidence) && Objects.equals(label,
                    reviewDetail.label);
        }

        @Override
        public int hashCode() {
            return Objects.hash(confidence, label);
        }

        @Override
        public String toString() {
            // Mirrors ThumbnailRsp.toString, printing null for unset fields.
            StringBuilder
                sb = new StringBuilder();
            sb.append("class ReviewDetail {\n");

            sb.append("  confidence: ").append(confidence).append("\n");
            sb.append("  label: ").append(label).append("\n");
            sb.append("}\n");
            return sb.toString();
        }
    }

    /**
     * Text review result: politics, porn and abuse are plain strings as received, and suggestion
     * uses this class's own SuggestionEnum.
     */
    public static class TextReviewRet implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("suggestion")
        private SuggestionEnum suggestion = null;

        @SerializedName("politics")
        private String politics = null;

        @SerializedName("porn")
        private String porn = null;

        @SerializedName("abuse")
        private String abuse = null;

        public enum SuggestionEnum {
            @SerializedName("block")
            BLOCK,
            @SerializedName("pass")
            PASS,
            @SerializedName("review")
            REVIEW
        }

        public SuggestionEnum getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(SuggestionEnum suggestion_in) {
            suggestion = suggestion_in;
        }

        public String getPolitics() {
            return politics;
        }

        public void setPolitics(String politics_in) {
            politics = politics_in;
        }

        public String getPorn() {
            return porn;
        }

        public void setPorn(String porn_in) {
            porn = porn_in;
        }

        public String getAbuse() {
            return abuse;
        }

        public void setAbuse(String abuse_in) {
            abuse = abuse_in;
        }
    }
}
