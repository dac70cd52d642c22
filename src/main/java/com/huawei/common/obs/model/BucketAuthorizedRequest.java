package com.huawei.common.obs.model;

import com.google.gson.annotations.SerializedName;

/**
 * Grants or takes back the VOD service's access to one of the user's buckets.
 */
public class BucketAuthorizedRequest {

    @SerializedName("bucket")
    private String bucket;

    /**
     * "1" grants access to the bucket, "0" takes it back.
     */
    @SerializedName("operation")
    private String operation;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
