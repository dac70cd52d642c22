/*
 * Holds the proxy host, port, user and password of a VodClient. RetrofitUtil routes through an
 * HTTP proxy only when the host is non-empty, and adds Basic Proxy-Authorization only when the
 * user name is non-empty.
 */
package com.huawei.vod.client;

/**
 * HTTP proxy settings for the calls of a VodClient.
 */
public class ClientConfig {

    private String proxyHost;

    /**
     * This is 0 when never set, and it is passed as it stands.
     */
    private int proxyPort;

    private String proxyUserName;

    private String proxyPassword;

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyUserName() {
        return proxyUserName;
    }

    public void setProxyUserName(String proxyUserName) {
        this.proxyUserName = proxyUserName;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }
}
