/*
 * Response of a per-asset statistics query, mapping the JSON keys asset_id and values onto an id
 * and a list of Long values.
 */
package com.huawei.vod.model.Summary;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

import java.util.List;

public class QueryVodStatRsp extends BaseResponse {

    @SerializedName("asset_id")
    private String assetId;

    /**
     * One value per interval from start_time to end_time
     */
    @SerializedName("values")
    private List<Long> values;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * The elements are boxed Longs, so a JSON null inside the list comes back as null, not 0.
     */
    public List<Long> getValues() {
        return values;
    }

    public void setValues(List<Long> values) {
        this.values = values;
    }
}
