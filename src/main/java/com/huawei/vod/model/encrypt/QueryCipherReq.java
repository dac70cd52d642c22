/*
 * Query for the data key of one asset. toQueryMap adds asset_id only when it is non-empty, so an
 * unset id gives an empty HashMap and no parameter.
 */
package com.huawei.vod.model.encrypt;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class QueryCipherReq {

    @SerializedName("asset_id")
    private String assetId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public Map<String, String> toQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        if (StringUtils.isNotEmpty(assetId)) {
            queryMap.put("asset_id", assetId);
        }
        return queryMap;
    }
}
