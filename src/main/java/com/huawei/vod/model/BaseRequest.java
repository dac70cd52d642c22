package com.huawei.vod.model;

import java.io.Serializable;

/**
 * A request that checks its own fields before it is sent.
 */
public abstract class BaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Throws ValidatorException when a field is missing or illegal.
     */
    public abstract void validate();
}
