package com.huawei.common.exception;

/**
 * Error raised by the SDK, carrying an error code from ErrorEnum where one applies.
 */
public class VodException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String errorCode;

    public VodException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public VodException(String errorMsg) {
        super(errorMsg);
    }

    public String getErrorCode() {
        return errorCode;
    }
}
