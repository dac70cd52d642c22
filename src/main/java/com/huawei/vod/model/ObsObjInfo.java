/*
 * A Gson-mapped bucket name and object key, written as "bucket" and "object".
 */
package com.huawei.vod.model;

import com.google.gson.annotations.SerializedName;

/**
 * An object in one of the user's buckets.
 */
public class ObsObjInfo {

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("object")
    private String object;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
