/*
 * Request body for creating a review task on one asset, pairing the asset id with a Review object;
 * validate() reports through ValidatorException when either of the two is null.
 */
package com.huawei.vod.model.review;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.exception.ValidatorException;
import com.huawei.vod.model.BaseRequest;
import com.huawei.vod.model.Review;

public class AssetReviewReq extends BaseRequest
{
    /**
     * Gson writes this field under the JSON key asset_id, while review keeps its Java field name
     * as its key.
     */
    @SerializedName("asset_id")
    private String assetId;

    private Review review;

    public String getAssetId()
    {
        return assetId;
    }

    public void setAssetId(String assetId)
    {
        this.assetId = assetId;
    }

    public Review getReview()
    {
        return review;
    }

    public void setReview(Review review)
    {
        this.review = review;
    }

    @Override
    public void validate()
    {
        // Only null is rejected here, so an empty string id passes this check.
        if (assetId == null)
        {
            ValidatorException.throwsException("AssetId is invalidate");
        }

        if (review == null)
        {
            ValidatorException.throwsException("review is invalidate");
        }
    }
}
