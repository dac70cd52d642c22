/*
 * Carries back the signed playback URL; unlike most responses here, its field has no
 * SerializedName, so Gson uses the field name url.
 */
package com.huawei.vod.model.auth;

import com.huawei.vod.model.BaseResponse;

public class CreateAuthInfoRsp extends BaseResponse {

    /**
     * The URL with its signed auth_info
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
