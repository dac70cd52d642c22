/*
 * Request to join assets into one, with the asset ids in order and a title as its Gson body.
 * validate refuses the request unless it names at least two assets.
 */
package com.huawei.vod.model.edit;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.exception.ValidatorException;
import com.huawei.vod.model.BaseRequest;

import java.util.List;

/**
 * Joins assets into a new asset.
 */
public class CreateAssetConcatReq extends BaseRequest {

    /**
     * The assets to join, in order
     */
    @SerializedName("asset_ids")
    private List<String> assetIds;

    @SerializedName("title")
    private String title;

    public List<String> getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(List<String> assetIds) {
        this.assetIds = assetIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * At least two assets are joined.
     */
    @Override
    public void validate() {
        // An empty list or a single id is refused as well as null; duplicate ids are not checked,
        // so [a, a] passes.
        if (assetIds == null || assetIds.size() < 2) {
            ValidatorException.throwsException("At least two asset_ids are needed");
        }
    }
}
