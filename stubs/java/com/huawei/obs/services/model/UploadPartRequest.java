// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

import java.io.InputStream;

public class UploadPartRequest extends SignedRequest {

    private int partNumber;

    private boolean attachMd5;

    private InputStream input;

    private String contentMd5;

    public UploadPartRequest(String bucketName, String objectKey, String accessKeyId, String expires,
            String signature) {
        super(bucketName, objectKey, accessKeyId, expires, signature);
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public boolean isAttachMd5() {
        return attachMd5;
    }

    /**
     * Whether the Content-MD5 header is sent with the part.
     */
    public void setAttachMd5(boolean attachMd5) {
        // This stub computes no digest, so the header is sent only with setContentMd5 as well,
        // unlike the real SDK, which computes the MD5 itself.
        this.attachMd5 = attachMd5;
    }

    public InputStream getInput() {
        return input;
    }

    public void setInput(InputStream input) {
        this.input = input;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }
}
