/*
 * Holds the JSON body of a password authentication scoped to a project, as a tree of nested beans
 * that Gson writes under the annotated names. The classes have setters and no getters, so a caller
 * fills the tree and then hands it to Gson. Every bean field starts null, so the caller creates
 * each bean, sets it into its parent and finally sets the top AuthBean with setAuth. A level left
 * unset carries none of the fields below it.
 */
package com.huawei.vod.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of an IAM password authentication, scoped to a project:
 * auth.identity.password.user {name, password, domain.name} and auth.scope.project.id.
 */
public class AuthObj {

    @SerializedName("auth")
    private AuthBean auth;

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    public static class AuthBean {

        @SerializedName("identity")
        private IdentityBean identity;

        @SerializedName("scope")
        private ScopeBean scope;

        public void setIdentity(IdentityBean identity) {
            this.identity = identity;
        }

        public void setScope(ScopeBean scope) {
            this.scope = scope;
        }

        /**
         * The scope part: only a project, named by its id.
         */
        public static class ScopeBean {

            @SerializedName("project")
            private Project project;

            public void setProject(Project project) {
                this.project = project;
            }

            public static class Project {

                @SerializedName("id")
                private String id;

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * The identity part: the list of methods, plus the password credentials under password.
         */
        public static class IdentityBean {

            @SerializedName("methods")
            private List<String> methods;

            @SerializedName("password")
            private PasswordBean password;

            public void setMethods(List<String> methods) {
                this.methods = methods;
            }

            public void setPassword(PasswordBean password) {
                this.password = password;
            }

            public static class PasswordBean {

                @SerializedName("user")
                private UserBean user;

                public void setUser(UserBean user) {
                    this.user = user;
                }

                /**
                 * The user's name and password, plus the domain, which is sent by name only.
                 */
                public static class UserBean {

                    @SerializedName("name")
                    private String name;

                    @SerializedName("password")
                    private String password;

                    @SerializedName("domain")
                    private DomainBean domain;

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setPassword(String password) {
                        this.password = password;
                    }

                    public void setDomain(DomainBean domain) {
                        this.domain = domain;
                    }

                    /**
                     * Carries only the domain name, so the body identifies the domain by name.
                     */
                    public static class DomainBean {

                        @SerializedName("name")
                        private String name;

                        public void setName(String name) {
                            this.name = name;
                        }
                    }
                }
            }
        }
    }
}
