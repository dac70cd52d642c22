/*
 * Body for creating a category under a parent, serialized as name and parent_id. parentId is a
 * primitive int, so leaving it unset sends 0, the top-level value.
 */
package com.huawei.vod.model.category;

import com.google.gson.annotations.SerializedName;

public class CreateCategoryReq {

    @SerializedName("name")
    private String name;

    /**
     * 0 for a top-level category
     */
    @SerializedName("parent_id")
    private int parentId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
