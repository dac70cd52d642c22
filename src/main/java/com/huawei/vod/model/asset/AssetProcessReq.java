/*
 * Request body naming one asset and a template group, which Gson writes under the keys asset_id
 * and template_group_name.
 */
package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;

public class AssetProcessReq {

    @SerializedName("asset_id")
    private String assetId;

    /**
     * Gson skips null fields by default, so a null group name leaves this key out of the body.
     */
    @SerializedName("template_group_name")
    private String templateGroupName;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getTemplateGroupName() {
        return templateGroupName;
    }

    public void setTemplateGroupName(String templateGroupName) {
        this.templateGroupName = templateGroupName;
    }
}
