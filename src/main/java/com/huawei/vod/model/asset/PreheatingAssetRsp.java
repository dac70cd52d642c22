/*
 * Response of a preheating request, giving back the asset id and a task id read from asset_id and
 * task_id.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

public class PreheatingAssetRsp extends BaseResponse {

    @SerializedName("asset_id")
    private String assetId;

    /**
     * Stays null when the response has no task_id key.
     */
    @SerializedName("task_id")
    private String taskId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
