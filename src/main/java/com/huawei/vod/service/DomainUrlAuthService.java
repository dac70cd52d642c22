/*
 * Builds a signed playback URL locally, without calling the VOD service. The directory part of the
 * request's path is joined with the current UTC time, AES-CBC encrypted with the request's key,
 * URL-encoded, and appended to the original URL as auth_info together with a vhost parameter.
 * Failures while building the URL are reported in the returned CreateAuthInfoRsp with ENCRYPT_FAIL
 * instead of being thrown.
 */
package com.huawei.vod.service;

import com.huawei.common.encrypt.Security;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.ErrorEnum;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.auth.CreateAuthInfoRsp;
import com.huawei.vod.model.auth.CreateDomainAuthInfoReq;

import java.net.URLEncoder;

public class DomainUrlAuthService extends BaseService {

    public static DomainUrlAuthService instance = null;

    private DomainUrlAuthService() {

    }

    public static DomainUrlAuthService getInstance() {
        if (null == instance) {
            instance = new DomainUrlAuthService();
        }
        return instance;
    }


    /**
     * create the auth url
     *
     * @param createDomainAuthInfoReq : CDN加密播放的请求
     * @param vod : 客户端
     * @return CreateAuthInfoRsp
     * @see CreateDomainAuthInfoReq
     * @see CreateAuthInfoRsp
     * @see VodClient
     */
    public CreateAuthInfoRsp createAuthInfoUrl(CreateDomainAuthInfoReq createDomainAuthInfoReq, VodClient vod) {
        // build runs before validate, and both run outside the try block, so anything they throw
        // reaches the caller instead of becoming an ENCRYPT_FAIL response.
        createDomainAuthInfoReq.build();
        createDomainAuthInfoReq.validate();
        CreateAuthInfoRsp createAuthInfoRsp = new CreateAuthInfoRsp();
        // httpCode works here as a local flag: it stays 0 on success and is set to 1 in the catch
        // block.
        createAuthInfoRsp.setHttpCode(0);
        try {
            String pathFromOriginUrl = createDomainAuthInfoReq.getPathFromOriginUrl();
            // Keeps everything up to and including the last slash; for example, /a/b/index.m3u8
            // gives /a/b/, and a path with no slash gives an empty string because lastIndexOf
            // returns -1.
            String directory = pathFromOriginUrl.substring(0, pathFromOriginUrl.lastIndexOf("/") + 1);
            // The plaintext has the form directory$time, with the UTC time written as
            // yyyyMMddHHmmss.
            String data = directory + "$" + DateUtil.getUtcTime("yyyyMMddHHmmss");

            String encrypted = Security.aesCbcEncrypt(data, createDomainAuthInfoReq.getKey(), true);
            // Only auth_info is URL-encoded; the domain name is appended as it is.
            String url = createDomainAuthInfoReq.getOriginalUrl() + "?auth_info=" + URLEncoder.encode(encrypted, "UTF-8") +
                    "&vhost=" + createDomainAuthInfoReq.getDomainName();
            createAuthInfoRsp.setUrl(url);
        } catch (Exception e) {
            // Catching Exception also turns a null path or key into this error response, with the
            // exception message as errorMsg.
            createAuthInfoRsp.setErrorCode(ErrorEnum.ENCRYPT_FAIL.getCode());
            createAuthInfoRsp.setErrorMsg(e.getMessage());
            createAuthInfoRsp.setHttpCode(1);
        }
        return createAuthInfoRsp;
    }

}
