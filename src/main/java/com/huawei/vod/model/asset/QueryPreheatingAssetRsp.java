/*
 * Response of a preheating-task query, read through Gson. The task_id field and the JSON status
 * field, which lands in taskStatus, sit beside whatever BaseResponse carries.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

public class QueryPreheatingAssetRsp extends BaseResponse {

    @SerializedName("task_id")
    private String taskId;

    /**
     * Status of the preheating task, e.g. SUCCEED
     */
    @SerializedName("status")
    private String taskStatus;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}
