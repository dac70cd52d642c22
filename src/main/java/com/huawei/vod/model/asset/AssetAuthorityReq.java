package com.huawei.vod.model.asset;

import com.huawei.common.util.SortedEntrySetIdentityHashMap;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Asks for a temporary signature of one object-storage request.
 */
public class AssetAuthorityReq {

    private String bucketName;

    private String objectKey;

    /**
     * The method the signature is for: GET, PUT or POST
     */
    private String httpVerb;

    private String contentType;

    /**
     * Base64 MD5 of the body the signature is for
     */
    private String contentMd5;

    private String uploadId;

    private int partNumber;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setHttpVerb(String httpVerb) {
        this.httpVerb = httpVerb;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * The query of the authority request; empty values, and a part number of 0 or below, are left
     * out.
     */
    public Map<String, String> buildQueryMap() {
        Map<String, String> queryMap = new SortedEntrySetIdentityHashMap<>();
        putIfNotEmpty(queryMap, "bucket", bucketName);
        putIfNotEmpty(queryMap, "object_key", objectKey);
        putIfNotEmpty(queryMap, "http_verb", httpVerb);
        putIfNotEmpty(queryMap, "content_type", contentType);
        putIfNotEmpty(queryMap, "content_md5", contentMd5);
        putIfNotEmpty(queryMap, "upload_id", uploadId);
        if (partNumber > 0) {
            queryMap.put("part_number", String.valueOf(partNumber));
        }
        return queryMap;
    }

    private static void putIfNotEmpty(Map<String, String> queryMap, String key, String value) {
        if (StringUtils.isNotEmpty(value)) {
            queryMap.put(key, value);
        }
    }
}
