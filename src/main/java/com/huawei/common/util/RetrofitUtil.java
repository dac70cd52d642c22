package com.huawei.common.util;

import com.huawei.vod.client.ClientConfig;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the OkHttp clients that the Retrofit APIs and uploads go through.
 */
public class RetrofitUtil {

    private RetrofitUtil() {
    }

    /**
     * A plain client, or one through the proxy of the ClientConfig when it names a proxy host, with
     * proxy credentials when it names a proxy user.
     */
    public static OkHttpClient getHttpsOkHttpClient(ClientConfig clientConfig) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (clientConfig != null && StringUtils.isNotEmpty(clientConfig.getProxyHost())) {
            builder.proxy(new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(clientConfig.getProxyHost(), clientConfig.getProxyPort())));
            if (StringUtils.isNotEmpty(clientConfig.getProxyUserName())) {
                String credential = Credentials.basic(clientConfig.getProxyUserName(), clientConfig.getProxyPassword());
                builder.proxyAuthenticator((route, response) -> response.request().newBuilder()
                        .header("Proxy-Authorization", credential).build());
            }
        }
        return builder.build();
    }
}
