/*
 * The answer to a statistics query: the status fields of BaseResponse plus the statistic type and
 * a list of long values, read from "stat_type" and "values".
 */
package com.huawei.vod.model.Summary;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class QueryCdnStatRsp extends BaseResponse {

    @SerializedName("stat_type")
    private String statType;

    /**
     * One value per interval from start_time to end_time
     */
    @SerializedName("values")
    private List<Long> values;

    public String getStatType() {
        return statType;
    }

    public void setStatType(String statType) {
        this.statType = statType;
    }

    public List<Long> getValues() {
        return values;
    }

    public void setValues(List<Long> values) {
        this.values = values;
    }
}
