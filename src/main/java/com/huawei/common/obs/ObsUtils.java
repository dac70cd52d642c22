/*
 * Parses an OBS upload URL into the bucket name and object key of an ObsRequest. The URL must be
 * non-empty, contain "//" and have a '/' after the host, or ValidatorException is thrown. The
 * substring bounds also require ".obs" and a '?' to be present.
 */
package com.huawei.common.obs;

import com.huawei.common.exception.ValidatorException;
import com.huawei.common.util.ErrorEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;

public class ObsUtils {
    
    public static final String UPLOAD_SUCCESS = "0";
    
    private ObsUtils() {
        
    }
    
    /**
     * uploadUrl:
     * https://xxx.obs.xxxxx.xx.xx/xx/xx/xx.xx?AWSAccessKeyId=1232&Expires=1234&Signature=5678
     * <br>
     * <br>
     * 解析上传地址，得到obs请求参数
     */
    public static ObsRequest uploadUrlSplit(String uploadUrl) throws UnsupportedEncodingException {
        if(StringUtils.isEmpty(uploadUrl)) {
            throw new ValidatorException(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode(), "The return upload url is illegal, please contact obs");
        }
        if(!uploadUrl.contains("//")) {
            throw new ValidatorException(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode(), "The return upload url is illegal, please contact obs");
        }
        String urlWithoutScheme = uploadUrl.split("//")[1];
        if(!urlWithoutScheme.contains("/")) {
            throw new ValidatorException(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode(), "The return upload url is illegal, please contact obs");
        }
        ObsRequest req = new ObsRequest();
        // The bucket is everything before ".obs"; in the traced example it is "bk".
        req.setBucketName(urlWithoutScheme.substring(0, urlWithoutScheme.indexOf(".obs")));
        // The key runs from after the first '/' up to the '?', then is percent-decoded; the
        // example gives "a/b c.mp4".
        req.setObjectKey(URLDecoder.decode(urlWithoutScheme.substring(urlWithoutScheme.indexOf("/") + 1, urlWithoutScheme.indexOf("?")), "UTF8"));
        return req;
    }
}
