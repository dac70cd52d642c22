package com.huawei.vod.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/**
 * Body of an IAM token answer; the token itself comes in the X-Subject-Token header.
 */
public class Token {

    @SerializedName("token")
    private TokenBean token;

    /**
     * The expiry of the token in UTC.
     */
    public LocalDateTime getExpiresTime() {
        return OffsetDateTime.parse(token.expiresAt).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
    }

    public static class TokenBean {

        /**
         * ISO-8601, e.g. 2026-12-18T10:00:00.000000Z
         */
        @SerializedName("expires_at")
        private String expiresAt;
    }
}
