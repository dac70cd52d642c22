// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services.internal.utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

public class ServiceUtils {

    private ServiceUtils() {
    }

    public static String toBase64(byte[] data) {
        return Base64.encodeBase64String(data);
    }

    public static byte[] computeMD5Hash(InputStream is) throws IOException {
        return DigestUtils.md5(is);
    }
}
