// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

public class InitiateMultipartUploadResult {

    private final String uploadId;

    public InitiateMultipartUploadResult(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
