package com.huawei.vod.model.asset;

import com.google.gson.annotations.SerializedName;
import com.huawei.common.exception.ValidatorException;
import com.huawei.vod.model.BaseRequest;
import com.huawei.vod.model.ObsObjInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks whether a confirmed asset already has the same content.
 */
public class Md5CheckRequest extends BaseRequest {

    /**
     * Hex MD5 of the content
     */
    @SerializedName("md5")
    private String md5;

    /**
     * Size of the content in bytes
     */
    @SerializedName("size")
    private String size;

    /**
     * A local file whose MD5 and size are taken when md5 or size is empty; not sent
     */
    private transient String fileUrl;

    /**
     * An object in the user's bucket, used when no fileUrl is given; not sent
     */
    private transient ObsObjInfo input;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public ObsObjInfo getInput() {
        return input;
    }

    public void setInput(ObsObjInfo input) {
        this.input = input;
    }

    /**
     * At least one of md5, size, fileUrl and input must be given.
     */
    @Override
    public void validate() {
        if (StringUtils.isAllEmpty(md5, size, fileUrl) && input == null) {
            ValidatorException.throwsException("md5, size, fileUrl and input are all empty");
        }
    }
}
