/*
 * A Gson holder of one template id, written as "template_id".
 */
package com.huawei.vod.model;

import com.google.gson.annotations.SerializedName;

public class Review {

    @SerializedName("template_id")
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
