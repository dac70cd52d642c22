// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.model;

import java.io.InputStream;

public class ObsObject {

    private final InputStream objectContent;

    private final ObjectMetadata metadata;

    public ObsObject(InputStream objectContent, ObjectMetadata metadata) {
        this.objectContent = objectContent;
        this.metadata = metadata;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }
}
