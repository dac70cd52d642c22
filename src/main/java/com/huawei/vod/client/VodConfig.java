package com.huawei.vod.client;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Where the VOD service is and how a VodClient authenticates to it.
 */
public class VodConfig {

    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private static final Map<String, String> VIDEO_CONTENT_TYPES = new HashMap<>();

    private static final Map<String, String> COVER_CONTENT_TYPES = new HashMap<>();

    static {
        VIDEO_CONTENT_TYPES.put("MP4", "video/mp4");
        VIDEO_CONTENT_TYPES.put("TS", "video/mp2t");
        VIDEO_CONTENT_TYPES.put("MOV", "video/quicktime");
        VIDEO_CONTENT_TYPES.put("MXF", "application/mxf");
        VIDEO_CONTENT_TYPES.put("FLV", "video/x-flv");
        VIDEO_CONTENT_TYPES.put("WMV", "video/x-ms-wmv");
        COVER_CONTENT_TYPES.put("JPG", "image/jpeg");
        COVER_CONTENT_TYPES.put("PNG", "image/png");
    }

    /**
     * VOD endPoint, with or without a scheme (https when none is given)
     */
    private String endPoint;

    private String ak;

    private String sk;

    private String projectId;

    /**
     * "akSk" (default), "token" or "tempAkSk"
     */
    private String authType = "akSk";

    /**
     * Sent as X-Language
     */
    private String language = "zh-CN";

    /**
     * Security token of temporary credentials, for authType "tempAkSk"
     */
    private String securityToken;

    /**
     * IAM account, for authType "token"
     */
    private String username;

    private String password;

    private String domainName;

    /**
     * Full URL of the IAM service
     */
    private String iamEndPoint;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getRequestUrl() {
        if (!endPoint.startsWith("http")) {
            return "https://" + endPoint;
        }
        return endPoint;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getIamEndPoint() {
        return iamEndPoint;
    }

    public void setIamEndPoint(String iamEndPoint) {
        this.iamEndPoint = iamEndPoint;
    }

    /**
     * The MIME type of a video type of UploadAssetReq.videoTypes, in any case;
     * application/octet-stream otherwise.
     */
    public static String getVideoContentType(String type) {
        return contentType(VIDEO_CONTENT_TYPES, type);
    }

    /**
     * The MIME type of a cover type of UploadAssetReq.coverTypes, in any case;
     * application/octet-stream otherwise.
     */
    public static String getCoverContentType(String type) {
        return contentType(COVER_CONTENT_TYPES, type);
    }

    private static String contentType(Map<String, String> types, String type) {
        if (type == null) {
            return DEFAULT_CONTENT_TYPE;
        }
        return types.getOrDefault(type.toUpperCase(Locale.ROOT), DEFAULT_CONTENT_TYPE);
    }
}
