package com.huawei.vod.model.auth;

import com.huawei.common.exception.ValidatorException;
import com.huawei.vod.model.BaseRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * Signs a playback URL with an encrypted auth_info.
 */
public class CreateAuthInfoReq extends BaseRequest {

    /**
     * The playback URL to sign, without a query
     */
    private String url;

    private String userIp;

    private String assetId;

    private int checkLevel;

    /**
     * AES key of 16, 24 or 32 bytes
     */
    private String key;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getCheckLevel() {
        return checkLevel;
    }

    public void setCheckLevel(int checkLevel) {
        this.checkLevel = checkLevel;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The url, asset id and key must be set.
     */
    @Override
    public void validate() {
        if (StringUtils.isAnyEmpty(url, assetId, key)) {
            ValidatorException.throwsException("url, assetId and key must not be empty");
        }
    }
}
