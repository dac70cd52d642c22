package com.huawei.common.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class Security {

    private static final int IV_LENGTH = 16;

    private Security() {
    }

    /**
     * AES/CBC/PKCS5Padding with the UTF-8 bytes of the key (16, 24 or 32 bytes). A random IV is
     * written before the cipher bytes, and the whole is given as Base64 when base64 is true, else
     * as hex.
     *
     * @return the encrypted text, or null when the key is of another length or encryption fails
     */
    public static String aesCbcEncrypt(String data, String key, boolean base64) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
                return null;
            }
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return base64 ? Base64.encodeBase64String(result) : Hex.encodeHexString(result);
        } catch (Exception e) {
            return null;
        }
    }
}
