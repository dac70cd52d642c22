package com.huawei.common.exception;

import com.huawei.common.util.ErrorEnum;

/**
 * A request that fails its own validation before any call is made.
 */
public class ValidatorException extends VodException {

    private static final long serialVersionUID = 1L;

    public ValidatorException(String errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    /**
     * Throws a ValidatorException with the code of PARAMETER_ILLEGAL and the given message.
     */
    public static void throwsException(String msg) {
        throw new ValidatorException(ErrorEnum.PARAMETER_ILLEGAL.getCode(), msg);
    }
}
