/*
 * Computes the hex MD5 of a whole file by streaming it, and turns any I/O failure into a
 * VodException with the SDK_INTERNAL_ERROR code.
 */
package com.huawei.common.util;

import com.huawei.common.exception.VodException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5Utils {

    private Md5Utils() {
    }

    /**
     * The hex MD5 of the whole file.
     */
    public static String computeMd5ByFile(String path) {
        // try-with-resources closes the stream on failure too; a missing file raises an
        // IOException and ends in the VodException.
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            return DigestUtils.md5Hex(in);
        } catch (IOException e) {
            throw new VodException(ErrorEnum.SDK_INTERNAL_ERROR.getCode(),
                    ErrorEnum.SDK_INTERNAL_ERROR.getMsg() + "Compute md5 of file failed.");
        }
    }
}
