/*
 * Response of the top-assets statistics query, filled by Gson through the SerializedName keys with
 * a list of asset ids and their values.
 */
package com.huawei.vod.model.Summary;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class QueryTopStatRsp extends BaseResponse {

    /**
     * Assets by value, largest first
     */
    @SerializedName("top_list")
    private List<TopStat> topList;

    public List<TopStat> getTopList() {
        return topList;
    }

    public void setTopList(List<TopStat> topList) {
        this.topList = topList;
    }

    /**
     * One entry of top_list: an asset id and its value as a long, which stays 0 when the JSON
     * omits value.
     */
    public static class TopStat {

        @SerializedName("asset_id")
        private String assetId;

        @SerializedName("value")
        private long value;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }
}
