// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

public class GetObjectRequest {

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
