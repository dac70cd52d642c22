/*
 * Holds the task id for querying a preheating task and turns it into query parameters. toQueryMap
 * adds task_id only when the id is non-empty, so an unset id yields an empty map.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.util.SortedEntrySetIdentityHashMap;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class QueryPreheatingAssetReq {

    @SerializedName("task_id")
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Map<String, String> toQueryMap() {
        Map<String, String> queryMap = new SortedEntrySetIdentityHashMap<>();
        if (StringUtils.isNotEmpty(taskId)) {
            queryMap.put("task_id", taskId);
        }
        return queryMap;
    }
}
