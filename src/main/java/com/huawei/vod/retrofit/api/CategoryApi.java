/*
 * Declares the asset category calls as a Retrofit interface, all on the single path
 * /v1.0/{project_id}/asset/category, where the HTTP verb picks the operation: POST creates, PUT
 * modifies, GET queries and DELETE removes. Create and modify send a request object as the body,
 * while query and delete pass parameters through a query map. Each call also takes caller-supplied
 * headers.
 */
package com.huawei.vod.retrofit.api;

import com.huawei.vod.model.category.CreateCategoryReq;
import com.huawei.vod.model.category.EditCategoryReq;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * queryAssetCategory adds fixed Content-Type and Accept-Encoding headers on top of the header map;
 * since it sets Accept-Encoding itself, OkHttp leaves any compressed response body undecoded for
 * the caller.
 */
public interface CategoryApi {

    /**
     * 创建点播媒资分组
     */
    @POST("/v1.0/{project_id}/asset/category")
    Call<ResponseBody> createAssetCategory(@Path(value = "project_id") String projectId,
            @Body CreateCategoryReq createCategoryReq, @HeaderMap Map<String, String> headerMap);

    /**
     * 修改点播媒资分组信息
     */
    @PUT("/v1.0/{project_id}/asset/category")
    Call<ResponseBody> modifyAssetCategory(@Path(value = "project_id") String projectId,
            @Body EditCategoryReq editCategoryReq, @HeaderMap Map<String, String> headerMap);

    /**
     * 查询点播媒资分组信息
     */
    @Headers({"Content-Type: application/json", "Accept-Encoding: gzip,deflate"})
    @GET("/v1.0/{project_id}/asset/category")
    Call<ResponseBody> queryAssetCategory(@Path(value = "project_id") String projectId,
            @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headerMap);

    /**
     * 删除点播媒资分组信息
     */
    @DELETE("/v1.0/{project_id}/asset/category")
    Call<ResponseBody> deleteAssetCategory(@Path(value = "project_id") String projectId,
            @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headerMap);
}
