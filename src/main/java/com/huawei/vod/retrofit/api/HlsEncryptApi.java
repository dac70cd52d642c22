/*
 * Retrofit interface with one GET that fetches asset cipher data from
 * /v1.0/{project_id}/asset/ciphers, taking filters through the query map plus caller-supplied
 * headers.
 */
package com.huawei.vod.retrofit.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface HlsEncryptApi {

    @GET("/v1.0/{project_id}/asset/ciphers")
    Call<ResponseBody> queryCipher(@Path(value = "project_id") String project_id,
            @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headerMap);
}
