// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

public class InitiateMultipartUploadRequest extends SignedRequest {

    private ObjectMetadata metadata;

    public InitiateMultipartUploadRequest(String bucketName, String objectKey, String accessKeyId, String expires,
            String signature) {
        super(bucketName, objectKey, accessKeyId, expires, signature);
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }
}
