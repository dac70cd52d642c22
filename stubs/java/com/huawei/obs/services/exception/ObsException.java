// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.exception;

/**
 * Thrown when the object storage answers with a non-2xx status or cannot be reached.
 */
public class ObsException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ObsException(String message) {
        super(message);
    }

    public ObsException(String message, Throwable cause) {
        super(message, cause);
    }
}
