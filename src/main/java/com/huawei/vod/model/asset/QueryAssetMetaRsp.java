/*
 * Response of an asset metadata query, which Gson fills with a list of assets, each with its id,
 * status and base information. The nested BaseInfo extends QueryAssetDetailRsp.BaseInfo and adds
 * cover and subtitle entry types. MetaData is a separate nested holder of duration and video size.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class QueryAssetMetaRsp extends BaseResponse {

    /**
     * Null when the response has no asset_info_array key; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("asset_info_array")
    private List<AssetInfo> assetInfoArray;

    public List<AssetInfo> getAssetInfoArray() {
        return assetInfoArray;
    }

    public void setAssetInfoArray(List<AssetInfo> assetInfoArray) {
        this.assetInfoArray = assetInfoArray;
    }

    /**
     * One asset in the response; PublishAssetRsp uses this same class for its list.
     */
    public static class AssetInfo {

        @SerializedName("asset_id")
        private String assetId;

        /**
         * CREATING, CREATED, PUBLISHED, FAILED and so on
         */
        @SerializedName("status")
        private String status;

        /**
         * Declared with this file's BaseInfo subclass, so Gson builds that subclass from base_info
         * and fills both its own fields and the ones it inherits.
         */
        @SerializedName("base_info")
        private BaseInfo baseInfo;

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

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        /**
         * The base information of QueryAssetDetailRsp, and the cover and subtitle types it lists.
         */
        public static class BaseInfo extends QueryAssetDetailRsp.BaseInfo {

            private static final long serialVersionUID = 1L;

            /**
             * Pairs a cover id with its URL. The id is an int and stays 0 when the JSON omits
             * cover_id.
             */
            public static class CoverInfo {

                @SerializedName("cover_id")
                private int coverId;

                @SerializedName("cover_url")
                private String coverUrl;

                public int getCoverId() {
                    return coverId;
                }

                public void setCoverId(int coverId) {
                    this.coverId = coverId;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }
            }

            /**
             * Describes one subtitle: a numeric id, a type, a language and a URL, all taken as
             * given from the JSON keys id, type, language and url.
             */
            public static class SubtitleInfo {

                @SerializedName("id")
                private int id;

                @SerializedName("type")
                private String type;

                @SerializedName("language")
                private String language;

                @SerializedName("url")
                private String url;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getLanguage() {
                    return language;
                }

                public void setLanguage(String language) {
                    this.language = language;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * Holds duration and video size as longs, so values beyond the int range are kept intact.
     */
    public static class MetaData {

        /**
         * Duration in seconds
         */
        @SerializedName("duration")
        private long duration;

        /**
         * Size of the video in bytes
         */
        @SerializedName("video_size")
        private long videoSize;

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * Video size in bytes, read from video_size. A long holds files larger than 2,147,483,647
         * bytes, the int limit, and the value is 0 when the key is missing.
         */
        public long getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(long videoSize) {
            this.videoSize = videoSize;
        }
    }
}
