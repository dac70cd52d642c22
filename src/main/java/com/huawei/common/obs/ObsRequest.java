package com.huawei.common.obs;

/**
 * Bucket and object key of an object-storage upload, parsed from an upload URL.
 */
public class ObsRequest {

    private String bucketName;

    private String objectKey;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
