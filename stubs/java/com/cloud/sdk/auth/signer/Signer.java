// Stand-in for the signing SDK's outside code: only what this project calls.
package com.cloud.sdk.auth.signer;

import com.cloud.sdk.DefaultRequest;
import com.cloud.sdk.auth.credentials.BasicCredentials;

public interface Signer {

    /**
     * Adds the signature headers to the request.
     */
    void sign(DefaultRequest<?> request, BasicCredentials credentials);
}
