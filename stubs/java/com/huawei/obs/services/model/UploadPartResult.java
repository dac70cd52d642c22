// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

public class UploadPartResult extends PartEtag {

    public UploadPartResult(String etag, int partNumber) {
        super(etag, partNumber);
    }
}
