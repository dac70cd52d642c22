/*
 * Request body for changing an asset's title, description, category and tags, with Gson names set
 * by the annotations. All five fields are reference types, so a caller sets only the ones it
 * changes and leaves the rest null; AssetManagementTest updates just the title and description
 * this way.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;

public class UpdateAssetMetaReq {

    @SerializedName("asset_id")
    private String assetId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Left out of the request when null
     */
    @SerializedName("category_id")
    private Integer categoryId;

    /**
     * Tags travel as one string, not as a list.
     */
    @SerializedName("tags")
    private String tags;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
