package com.huawei.vod.retrofit.util;

import com.huawei.vod.client.ClientConfig;
import com.huawei.vod.retrofit.api.AssetApi;
import com.huawei.vod.retrofit.api.CategoryApi;
import com.huawei.vod.retrofit.api.HlsEncryptApi;
import com.huawei.vod.retrofit.api.IamApi;
import com.huawei.vod.service.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit处理类
 */
public class RetrofitUtil {

    /**
     * 获取Retrofit 对象的方法
     *
     * @param url：请求地址
     * @param clientConfig：请求参数
     * @return AssetApi
     * @see ClientConfig
     * @see AssetApi
     */
    public static AssetApi getAssetApi(String url, ClientConfig clientConfig) {
        // Every call to these four getters builds a new OkHttpClient and Retrofit instance;
        // nothing is cached between calls.
        OkHttpClient httpsOkHttpClient = com.huawei.common.util.RetrofitUtil.getHttpsOkHttpClient(clientConfig);

        // Retrofit rejects a base URL that is malformed or whose path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()//retrofit建造者对象
                .baseUrl(url)//设置url
                .addConverterFactory(GsonConverterFactory.create(BaseService.gson))
                .client(httpsOkHttpClient)//okhttp对象
                .build();//构建对象
        return retrofit.create(AssetApi.class);
    }

    /**
     * 获取Retrofit 对象的方法
     *
     * @param url：请求地址
     * @param clientConfig：请求参数
     * @return CategoryApi
     * @see ClientConfig
     * @see CategoryApi
     */
    public static CategoryApi getCategoryApi(String url, ClientConfig clientConfig) {
        OkHttpClient httpsOkHttpClient = com.huawei.common.util.RetrofitUtil.getHttpsOkHttpClient(clientConfig);

        Retrofit retrofit = new Retrofit.Builder()//retrofit建造者对象
                .baseUrl(url)//设置url
                .addConverterFactory(GsonConverterFactory.create(BaseService.gson))
                .client(httpsOkHttpClient)//okhttp对象
                .build();//构建对象
        return retrofit.create(CategoryApi.class);
    }

    /**
     * 获取Retrofit 对象的方法
     *
     * @param url：请求地址
     * @param clientConfig：请求参数
     * @return IamApi
     * @see ClientConfig
     * @see IamApi
     */
    public static IamApi getIamApi(String url, ClientConfig clientConfig) {
        OkHttpClient httpsOkHttpClient = com.huawei.common.util.RetrofitUtil.getHttpsOkHttpClient(clientConfig);

        Retrofit retrofit = new Retrofit.Builder()//retrofit建造者对象
                .baseUrl(url)//设置url
                .addConverterFactory(GsonConverterFactory.create(BaseService.gson))
                .client(httpsOkHttpClient)//okhttp对象
                .build();//构建对象
        return retrofit.create(IamApi.class);
    }

    /**
     * 获取Retrofit 对象的方法
     *
     * @param url：请求地址
     * @param clientConfig：请求参数
     * @return HlsEncryptApi
     * @see ClientConfig
     * @see HlsEncryptApi
     */
    public static HlsEncryptApi getHlsEncryptApi(String url, ClientConfig clientConfig) {
        OkHttpClient httpsOkHttpClient = com.huawei.common.util.RetrofitUtil.getHttpsOkHttpClient(clientConfig);

        Retrofit retrofit = new Retrofit.Builder()//retrofit建造者对象
                .baseUrl(url)//设置url
                .addConverterFactory(GsonConverterFactory.create(BaseService.gson))
                .client(httpsOkHttpClient)//okhttp对象
                .build();//构建对象
        return retrofit.create(HlsEncryptApi.class);
    }

    /**
     * 获取url中的参数
     *
     * @param text：url
     * @return Map<String, List < String>>
     */
    public static Map<String, List<String>> readParas(String text) {
        Map<String, List<String>> paras = new HashMap<>();
        // Values are not URL-decoded. For example, "a=1&b=2&a=3" gives {a=[1, 3], b=[2]}, and
        // repeated keys keep their order.
        String[] param = text.split("&");//按&划分
        for (String paramStr : param) {
            // Every pair must contain "=", or keyValue[1] throws ArrayIndexOutOfBoundsException. For
            // "a=b=c", only "b" is kept.
            String[] keyValue = paramStr.split("=");//按=划分
            List<String> values = paras.getOrDefault(keyValue[0], new ArrayList<String>());
            values.add(keyValue[1]);
            paras.put(keyValue[0], values);
        }
        return paras;
    }
}
