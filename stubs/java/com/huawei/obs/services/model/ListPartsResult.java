// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

import java.util.List;

public class ListPartsResult {

    private final List<PartEtag> parts;

    public ListPartsResult(List<PartEtag> parts) {
        this.parts = parts;
    }

    public List<PartEtag> getParts() {
        return parts;
    }
}
