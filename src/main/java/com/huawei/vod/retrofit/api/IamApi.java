/*
 * Retrofit interface for identity calls: getToken posts an AuthObj to /v3/auth/tokens, and
 * getCredential posts a CredentialReq.
 */
package com.huawei.vod.retrofit.api;

import com.huawei.vod.retrofit.model.AuthObj;
import com.huawei.vod.retrofit.model.CredentialReq;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IamApi {
    @POST("/v3/auth/tokens")
    Call<ResponseBody> getToken(@Body AuthObj authObj);

    /**
     * The token string is sent in the X-Auth-Token header rather than in the body.
     */
    @POST("/v3.0/OS-CREDENTIAL/securitytokens")
    Call<ResponseBody> getCredential(@Body CredentialReq credentialReq, @Header("X-Auth-Token") String authToken);
}
