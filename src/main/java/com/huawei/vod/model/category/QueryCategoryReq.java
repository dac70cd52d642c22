/*
 * Query for the children of one category. toQueryMap always puts id and writes 0 when it is unset,
 * so an empty request asks for the top level.
 */
package com.huawei.vod.model.category;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class QueryCategoryReq {

    /**
     * The parent whose children are listed; 0 for the top level
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Map<String, String> toQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("id", String.valueOf(id));
        return queryMap;
    }
}
