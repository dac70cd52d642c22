package com.huawei.vod.model.edit;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.exception.ValidatorException;
import com.huawei.vod.model.BaseRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * Cuts a part of an asset into a new asset.
 */
public class CreateAssetCutReq extends BaseRequest {

    @SerializedName("asset_id")
    private String assetId;

    /**
     * Start of the cut in seconds
     */
    @SerializedName("start_time")
    private int startTime;

    /**
     * End of the cut in seconds
     */
    @SerializedName("end_time")
    private int endTime;

    @SerializedName("title")
    private String title;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The asset id must be set and 0 <= start_time < end_time.
     */
    @Override
    public void validate() {
        if (StringUtils.isEmpty(assetId)) {
            ValidatorException.throwsException("Asset_id is invalidate");
        }
        if (startTime < 0 || startTime >= endTime) {
            ValidatorException.throwsException("Start_time must be at least 0 and below end_time");
        }
    }
}
