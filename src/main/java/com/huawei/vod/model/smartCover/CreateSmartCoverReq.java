/*
 * Serializable request body holding the single asset_id for a smart cover task; validate() reports
 * through ValidatorException when that id is missing.
 */
package com.huawei.vod.model.smartCover;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.exception.ValidatorException;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class CreateSmartCoverReq implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("asset_id")
    private String assetId = null;

    /**
     * Get assetId
     *
     * @return assetId
     */
    public String getAssetId() {
        return assetId;
    }

    /**
     * Set assetId
     */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void validate() {
        // StringUtils.isEmpty is true for null and "" alike, so both are rejected, while a blank
        // id such as " " passes.
        if (StringUtils.isEmpty(assetId)) {
            ValidatorException.throwsException("assetId is invalidate");
        }
    }
}
