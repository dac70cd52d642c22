/*
 * Pairs a Token object with a token string through plain getters and setters, with no checks,
 * expiry or locking of its own.
 */
package com.huawei.vod.retrofit.model;

public class TokenCache {
    private Token token;//存储token
    private String tokenStr;//存储token字符

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public String getTokenStr() {
        return tokenStr;
    }

    public void setTokenStr(String tokenStr) {
        this.tokenStr = tokenStr;
    }
}
