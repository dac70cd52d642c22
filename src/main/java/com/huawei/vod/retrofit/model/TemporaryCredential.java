/*
 * Response that Gson fills with a credential object holding the temporary access key, secret,
 * security token and expiry string. It has getters only and offers no way to set these values, so
 * it is read after parsing.
 */
package com.huawei.vod.retrofit.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.vod.model.BaseResponse;

/**
 * Temporary AK/SK and security token from IAM, for authType "tempAkSk".
 */
public class TemporaryCredential extends BaseResponse {

    @SerializedName("credential")
    private Credential credential;

    public Credential getCredential() {
        return credential;
    }

    public static class Credential {

        @SerializedName("access")
        private String access;

        @SerializedName("secret")
        private String secret;

        @SerializedName("securitytoken")
        private String securitytoken;

        /**
         * Kept as the raw string from the answer; nothing here parses it into a time.
         */
        @SerializedName("expires_at")
        private String expiresAt;

        public String getAccess() {
            return access;
        }

        public String getSecret() {
            return secret;
        }

        public String getSecuritytoken() {
            return securitytoken;
        }

        public String getExpiresAt() {
            return expiresAt;
        }
    }
}
