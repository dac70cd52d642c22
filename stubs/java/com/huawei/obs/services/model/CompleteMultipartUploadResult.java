// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

public class CompleteMultipartUploadResult {

    private final String etag;

    public CompleteMultipartUploadResult(String etag) {
        this.etag = etag;
    }

    public String getEtag() {
        return etag;
    }
}
