/*
 * Fixed pairs of an SDK error code and a message prefix. Callers pass getCode and append their own
 * detail to getMsg, as Md5Utils does with SDK_INTERNAL_ERROR.
 */
package com.huawei.common.util;

/**
 * Error codes of the SDK. Callers append their own detail to the message.
 */
public enum ErrorEnum {
    PARAMETER_ILLEGAL("VOD.SDK.10001", "Parameter is illegal: "),
    REQUEST_BODY_ILLEGAL("VOD.SDK.10002", "Request or response body is illegal: "),
    SERVER_INTERNAL_ERROR("VOD.SDK.10003", "Server internal error: "),
    SDK_INTERNAL_ERROR("VOD.SDK.10004", "SDK internal error: "),
    ENCRYPT_FAIL("VOD.SDK.10005", "Encrypt failed: ");

    private final String code;

    private final String msg;

    ErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
