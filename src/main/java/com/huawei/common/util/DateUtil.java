package com.huawei.common.util;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class DateUtil {

    private DateUtil() {
    }

    /**
     * The current time in UTC.
     */
    public static LocalDateTime getUtcTime() {
        return LocalDateTime.now(ZoneOffset.UTC);
    }

    /**
     * The current UTC time formatted with the pattern, e.g. "yyyyMMddHHmmss".
     */
    public static String getUtcTime(String pattern) {
        return getUtcTime().format(DateTimeFormatter.ofPattern(pattern));
    }
}
