// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

/**
 * An object request that carries a temporary signature (AWSAccessKeyId, Expires, Signature) which
 * goes into the query of the request.
 */
public abstract class SignedRequest {

    private final String bucketName;

    private final String objectKey;

    private final String accessKeyId;

    private final String expires;

    private final String signature;

    private String uploadId;

    protected SignedRequest(String bucketName, String objectKey, String accessKeyId, String expires,
            String signature) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.accessKeyId = accessKeyId;
        this.expires = expires;
        this.signature = signature;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getExpires() {
        return expires;
    }

    public String getSignature() {
        return signature;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
