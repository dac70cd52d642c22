package com.huawei.vod.model.auth;

import com.huawei.common.exception.ValidatorException;
import com.huawei.vod.model.BaseRequest;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

/**
 * Signs a URL of a CDN domain with an encrypted auth_info.
 */
public class CreateDomainAuthInfoReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String originalUrl;

    /**
     * AES key of 16, 24 or 32 bytes
     */
    private String key;

    private String domainName;

    private String pathFromOriginUrl;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * The path of originalUrl, set by build().
     */
    public String getPathFromOriginUrl() {
        return pathFromOriginUrl;
    }

    /**
     * Takes the path of originalUrl; null when it has none or is no URL.
     */
    public void build() {
        try {
            pathFromOriginUrl = StringUtils.defaultIfEmpty(new URL(originalUrl).getPath(), null);
        } catch (MalformedURLException e) {
            pathFromOriginUrl = null;
        }
    }

    /**
     * The original URL, its path, the key and the domain name must be set.
     */
    @Override
    public void validate() {
        if (StringUtils.isAnyEmpty(originalUrl, key, domainName, pathFromOriginUrl)) {
            ValidatorException.throwsException("originalUrl with a path, key and domainName must not be empty");
        }
    }
}
