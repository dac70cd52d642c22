// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

public class ListPartsRequest extends SignedRequest {

    public ListPartsRequest(String bucketName, String objectKey, String accessKeyId, String expires,
            String signature) {
        super(bucketName, objectKey, accessKeyId, expires, signature);
    }
}
