/*
 * Builds a playback URL that carries an encrypted authorization token, entirely locally and
 * without calling the VOD service. createAuthInfoUrl takes one UTC timestamp and joins the client
 * IP, timestamp, asset ID and check level into a plaintext. It AES-CBC encrypts that plaintext
 * with the request key, appends the timestamp and a UTC marker, URL-encodes the result and
 * attaches it to the request URL. Every failure is reported through the response's error code,
 * message and status 1 instead of a thrown exception.
 */
package com.huawei.vod.service;

import com.huawei.common.encrypt.Security;
import com.huawei.common.exception.VodException;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.ErrorEnum;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.auth.CreateAuthInfoReq;
import com.huawei.vod.model.auth.CreateAuthInfoRsp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 基于URL的播放鉴权服务
 */
public class UrlAuthService extends BaseService {

    public static UrlAuthService instance = null;
    /**
     * Sent as the GuardEncType query parameter on every generated URL.
     */
    private static final int GUARD_ENC_TYPE = 2;
    private static final boolean USE_GUARD_ENC_TYPE = true;

    private UrlAuthService() {

    }

    public static UrlAuthService getInstance() {
        if (null == instance) {
            instance = new UrlAuthService();
        }
        return instance;
    }

    /**
     * 创建基于URL的播放鉴权信息。
     * 
     * @param req
     * @return
     */
    public CreateAuthInfoRsp createAuthInfoUrl(CreateAuthInfoReq req, VodClient vodClient) {
        CreateAuthInfoRsp createAuthInfoRsp = new CreateAuthInfoRsp();
        // Read once so that the same timestamp appears inside the ciphertext and in the clear
        // suffix added by encode.
        String currentUtcTime = DateUtil.getUtcTime("yyyyMMddHHmmss");

        try {
            // A VodException from validation lands in the PARAMETER_ILLEGAL branch below, while
            // encryption or encoding failures map to ENCRYPT_FAIL.
            req.validate();
            String unEncryptInfo = getUnencryptInfo(req.getUserIp(), currentUtcTime, req.getAssetId(), req.getCheckLevel());
            String encryptInfo = Security.aesCbcEncrypt(unEncryptInfo, req.getKey(), false);
            // A null result from the encryptor is treated as a failure rather than producing a URL
            // without a token.
            if (null == encryptInfo) {
                createAuthInfoRsp.setErrorCode(ErrorEnum.ENCRYPT_FAIL.getCode());
                createAuthInfoRsp.setErrorMsg(ErrorEnum.ENCRYPT_FAIL.getMsg() + "encrypt fail");
                createAuthInfoRsp.setStatus(1);
                return createAuthInfoRsp;
            }

            String urlAuthInfo = encode(encryptInfo, currentUtcTime);
            createAuthInfoRsp.setUrl(getAuthInfoUrl(req.getUrl(), urlAuthInfo));
            createAuthInfoRsp.setStatus(0);
            return createAuthInfoRsp;
        } catch (UnsupportedEncodingException e) {
            createAuthInfoRsp.setErrorCode(ErrorEnum.ENCRYPT_FAIL.getCode());
            createAuthInfoRsp.setErrorMsg(ErrorEnum.ENCRYPT_FAIL.getMsg() + "url encode fail");
            createAuthInfoRsp.setStatus(1);
            return createAuthInfoRsp;
        } catch (VodException e) {
            createAuthInfoRsp.setErrorCode(ErrorEnum.PARAMETER_ILLEGAL.getCode());
            createAuthInfoRsp.setErrorMsg(ErrorEnum.PARAMETER_ILLEGAL.getMsg() + "parameter is illegal");
            createAuthInfoRsp.setStatus(1);
            return createAuthInfoRsp;
        } catch (Exception e) {
            createAuthInfoRsp.setErrorCode(ErrorEnum.ENCRYPT_FAIL.getCode());
            createAuthInfoRsp.setErrorMsg(ErrorEnum.ENCRYPT_FAIL.getMsg() + "encrypt fail");
            createAuthInfoRsp.setStatus(1);
            return createAuthInfoRsp;
        }

    }

    /**
     * Produces "<ip>$<time>$<assetId>$<checkLevel>"; a null IP or asset ID is appended as the text
     * "null".
     */
    private String getUnencryptInfo(String ip, String time, String assetId, int checkLevel) {
        StringBuffer unEncryptInfo = new StringBuffer();
        unEncryptInfo.append(ip).append("$").append(time)
                .append("$").append(assetId).append("$")
                .append(checkLevel);
        return unEncryptInfo.toString();
    }

    private String encode(String toEncodeInfo, String time) throws UnsupportedEncodingException {
        StringBuffer unEncodeInfo = new StringBuffer();
        unEncodeInfo.append(toEncodeInfo).append(":").append(time).append(":UTC");

        // URLEncoder turns the colons into %3A, so the ciphertext, time and marker travel together
        // as a single query value.
        return URLEncoder.encode(unEncodeInfo.toString(), "UTF-8");
    }

    private String getAuthInfoUrl(String url, String authInfo) {
        StringBuffer authInfoUrl = new StringBuffer();
        authInfoUrl.append(url).append("?auth_info=").append(authInfo);
        authInfoUrl.append("&GuardEncType=").append(GUARD_ENC_TYPE);

        return authInfoUrl.toString();
    }

}
