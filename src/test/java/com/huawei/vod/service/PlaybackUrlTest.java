/*
 * Checks signed playback URLs from UrlAuthService and DomainUrlAuthService, with null passed for
 * the client. query pulls auth_info and other parameters out of each URL, and decrypt checks the
 * plain text using AES in CBC mode with the 32-character KEY. Bad input comes back as an error
 * code in the response from UrlAuthService, and as a ValidatorException from DomainUrlAuthService
 * when the key is missing.
 */
package com.huawei.vod.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.common.exception.ValidatorException;
import com.huawei.common.util.ErrorEnum;
import com.huawei.vod.model.auth.CreateAuthInfoReq;
import com.huawei.vod.model.auth.CreateAuthInfoRsp;
import com.huawei.vod.model.auth.CreateDomainAuthInfoReq;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.junit.jupiter.api.Test;

class PlaybackUrlTest {

    /**
     * 32 ASCII characters give a 32-byte key, which selects AES-256.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef";

    /**
     * Decrypts IV and cipher bytes made with the key.
     */
    private static String decrypt(byte[] ivAndCipher) throws Exception {
        // The first 16 bytes are taken as the IV and the rest as ciphertext.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOf(ivAndCipher, 16)));
        return new String(cipher.doFinal(Arrays.copyOfRange(ivAndCipher, 16, ivAndCipher.length)), StandardCharsets.UTF_8);
    }

    private static String query(String url, String name) throws Exception {
        // Takes the text after the first '?', splits on '&', and returns the first value whose
        // name matches, URL-decoded, or null if none does.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    private static CreateAuthInfoReq authInfoReq() {
        CreateAuthInfoReq req = new CreateAuthInfoReq();
        req.setUrl("http://play.example.com/a1/index.m3u8");
        req.setUserIp("10.0.0.1");
        req.setAssetId("a1");
        req.setCheckLevel(3);
        req.setKey(KEY);
        return req;
    }

    @Test
    void urlAuthInfoEncryptsIpTimeAssetAndLevel() throws Exception {
        // The client is null, so the URL is signed without any server call.
        CreateAuthInfoRsp rsp = UrlAuthService.getInstance().createAuthInfoUrl(authInfoReq(), null);
        assertEquals(0, rsp.getStatus());
        assertEquals("2", query(rsp.getUrl(), "GuardEncType"));
        // auth_info holds the hex ciphertext, a time and the literal UTC, split by colons; the
        // plain text joins IP, that same time, asset id and check level 3 with '$'.
        String[] authInfo = query(rsp.getUrl(), "auth_info").split(":");
        assertEquals("UTC", authInfo[2]);
        assertEquals("10.0.0.1$" + authInfo[1] + "$a1$3", decrypt(Hex.decodeHex(authInfo[0])));

        CreateAuthInfoReq shortKey = authInfoReq();
        // A 5-character key is not a valid AES key length, which is reported as ENCRYPT_FAIL
        // instead of being thrown.
        shortKey.setKey("short");
        CreateAuthInfoRsp failed = UrlAuthService.getInstance().createAuthInfoUrl(shortKey, null);
        assertEquals(1, failed.getStatus());
        assertEquals(ErrorEnum.ENCRYPT_FAIL.getCode(), failed.getErrorCode());

        CreateAuthInfoReq noUrl = authInfoReq();
        // A null URL is reported as PARAMETER_ILLEGAL.
        noUrl.setUrl(null);
        CreateAuthInfoRsp illegal = UrlAuthService.getInstance().createAuthInfoUrl(noUrl, null);
        assertEquals(1, illegal.getStatus());
        assertEquals(ErrorEnum.PARAMETER_ILLEGAL.getCode(), illegal.getErrorCode());
    }

    @Test
    void domainAuthInfoEncryptsDirectoryAndTime() throws Exception {
        CreateDomainAuthInfoReq req = new CreateDomainAuthInfoReq();
        req.setOriginalUrl("http://cdn.example.com/videos/a1/index.m3u8");
        req.setDomainName("cdn.example.com");
        req.setKey(KEY);
        CreateAuthInfoRsp rsp = DomainUrlAuthService.getInstance().createAuthInfoUrl(req, null);
        assertEquals("cdn.example.com", query(rsp.getUrl(), "vhost"));
        // Here auth_info is Base64 rather than hex, and decrypts to the URL's directory, a '$' and
        // a 14-digit time.
        String plain = decrypt(Base64.decodeBase64(query(rsp.getUrl(), "auth_info")));
        assertTrue(plain.matches("/videos/a1/\\$\\d{14}"), plain);

        req.setKey(null);
        // A null key throws ValidatorException.
        assertThrows(ValidatorException.class, () -> DomainUrlAuthService.getInstance().createAuthInfoUrl(req, null));
    }
}
