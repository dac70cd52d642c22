/*
 * Holds an asset id and the sections wanted, and flattens them into query entries with a repeated
 * categories key.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.util.SortedEntrySetIdentityHashMap;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class QueryAssetDetailReq {

    /**
     * The SerializedName only affects Gson; toQueryMap writes the asset_id key itself.
     */
    @SerializedName("asset_id")
    private String assetId;

    /**
     * Sections to return, e.g. base_info; all when none
     */
    private String[] categories;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String[] getCategories() {
        return categories;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    /**
     * The asset id and one "categories" entry per category, each key its own String object.
     */
    public Map<String, String> toQueryMap() {
        Map<String, String> queryMap = new SortedEntrySetIdentityHashMap<>();
        // An empty id is left out rather than sent as asset_id with no value.
        if (StringUtils.isNotEmpty(assetId)) {
            queryMap.put("asset_id", assetId);
        }
        if (categories != null) {
            for (String category : categories) {
                // A new String per entry lets a map that compares keys by identity keep every
                // category. For example, {"base_info", "x"} gives two categories entries.
                queryMap.put(new String("categories"), category);
            }
        }
        return queryMap;
    }
}
