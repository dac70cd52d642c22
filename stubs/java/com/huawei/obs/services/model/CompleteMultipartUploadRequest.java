// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

import java.util.List;

/**
 * Unlike the real SDK's four-argument constructor, this stub's also takes the query signature
 * fields.
 */
public class CompleteMultipartUploadRequest extends SignedRequest {

    private final List<PartEtag> partEtag;

    public CompleteMultipartUploadRequest(String bucketName, String objectKey, String uploadId,
            List<PartEtag> partEtag, String accessKeyId, String expires, String signature) {
        super(bucketName, objectKey, accessKeyId, expires, signature);
        setUploadId(uploadId);
        this.partEtag = partEtag;
    }

    public List<PartEtag> getPartEtag() {
        return partEtag;
    }
}
