// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

public class PartEtag {

    private final String etag;

    private final int partNumber;

    public PartEtag(String etag, int partNumber) {
        this.etag = etag;
        this.partNumber = partNumber;
    }

    public String getEtag() {
        return etag;
    }

    public int getPartNumber() {
        return partNumber;
    }
}
