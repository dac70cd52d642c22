/*
 * Gson-mapped request body nested as auth, then identity, then a methods list plus a token with id
 * and duration-seconds. A new CredentialReq already holds an AuthBean and an IdentityBean, and
 * methods starts as the single entry "token", so a caller only needs to set a TokenBean with its
 * id and, if wanted, its duration.
 */
package com.huawei.vod.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CredentialReq {
    private AuthBean auth = new AuthBean();

    public AuthBean getAuth() {
        return auth;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    public static class AuthBean {
        private IdentityBean identity = new IdentityBean();

        public IdentityBean getIdentity() {
            return identity;
        }

        public void setIdentity(IdentityBean identity) {
            this.identity = identity;
        }

        public static class IdentityBean {
            /**
             * Starts null; unlike auth and identity, no token object is created by default.
             */
            private TokenBean token;
            /**
             * Collections.singletonList is immutable, so adding to the list returned by getMethods
             * throws UnsupportedOperationException; replace it through setMethods instead.
             */
            private List<String> methods = Collections.singletonList("token");

            public TokenBean getToken() {
                return token;
            }

            public void setToken(TokenBean token) {
                this.token = token;
            }

            public List<String> getMethods() {
                return methods;
            }

            public void setMethods(List<String> methods) {
                this.methods = methods;
            }

            public static class TokenBean {
                private String id;
                /**
                 * Gson reads and writes this field under the hyphenated JSON key, which cannot be
                 * a Java field name.
                 */
                @SerializedName("duration-seconds")
                private String durationSeconds;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getDurationseconds() {
                    return durationSeconds;
                }

                public void setDurationseconds(String durationseconds) {
                    this.durationSeconds = durationseconds;
                }
            }
        }
    }
}
