// Stand-in for the object-storage SDK's outside code: only what this project calls.
package com.huawei.obs.services;

public class ObsConfiguration {

    private String endPoint;

    /** Read timeout in milliseconds. */
    private int socketTimeout = 60000;

    /** Connect timeout in milliseconds. */
    private int connectionTimeout = 60000;

    private String proxyHost;

    private int proxyPort;

    private String proxyUser;

    private String proxyPassword;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    /**
     * Accepted for the caller's sake: requests go out with the scheme of the endpoint.
     */
    public void setHttpsOnly(boolean httpsOnly) {
    }

    /**
     * The domain is accepted for the caller's sake and not used.
     */
    public void setHttpProxy(String proxyHost, int proxyPort, String userName, String password, String domain) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.proxyUser = userName;
        this.proxyPassword = password;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }
}
