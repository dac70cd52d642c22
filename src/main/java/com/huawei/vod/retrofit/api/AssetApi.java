/*
 * Declares the asset endpoints of the VOD service as a Retrofit interface; Retrofit generates the
 * implementation, and every method returns an unexecuted Call<ResponseBody> that the caller must
 * execute or enqueue and then parse itself. Each path has a {project_id} placeholder filled from
 * the projectId argument, and each method takes a header map for per-request headers. Writes send
 * a request object as the body, while reads and deletes pass their parameters through a query map,
 * whose keys and values must be non-null under Retrofit's rules.
 */
package com.huawei.vod.retrofit.api;

import com.huawei.common.obs.model.BucketAuthorizedRequest;
import com.huawei.vod.model.asset.AssetProcessReq;
import com.huawei.vod.model.asset.ConfirmAssetUploadReq;
import com.huawei.vod.model.asset.CreateAssetByFileReq;
import com.huawei.vod.model.asset.ExtractAudioTaskReq;
import com.huawei.vod.model.asset.PreheatingAssetReq;
import com.huawei.vod.model.asset.PublishAssetFromObsReq;
import com.huawei.vod.model.asset.PublishAssetReq;
import com.huawei.vod.model.asset.UpdateAssetMetaReq;
import com.huawei.vod.model.asset.UploadAssetReq;
import com.huawei.vod.model.edit.CreateAssetConcatReq;
import com.huawei.vod.model.edit.CreateAssetCutReq;
import com.huawei.vod.model.review.AssetReviewReq;
import com.huawei.vod.model.smartCover.CreateSmartCoverReq;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Paths begin with a slash, so Retrofit resolves them from the host root and any path segment on
 * the base URL is dropped.
 */
public interface AssetApi {

    /**
     * POST to the bare asset path; uploadAsset uses the same path with PUT, so the verb alone
     * selects the operation.
     */
    @POST("/v1.0/{project_id}/asset")
    Call<ResponseBody> createAssetByFile(@Body CreateAssetByFileReq createAssetByFileReq,
            @Path(value = "project_id") String projectId, @HeaderMap Map<String, String> headerMap);

    /**
     * Marks an asset as uploaded through the status/uploaded suffix; publishAssets and
     * unPublishAssets follow the same status/<state> pattern.
     */
    @POST("/v1.0/{project_id}/asset/status/uploaded")
    Call<ResponseBody> confirmAssetUpload(@Body ConfirmAssetUploadReq confirmAssetUploadReq,
            @Path(value = "project_id") String projectId, @HeaderMap Map<String, String> headerMap);

    @PUT("/v1.0/{project_id}/asset")
    Call<ResponseBody> uploadAsset(@Body UploadAssetReq uploadAssetReq,
            @Path(value = "project_id") String projectId, @HeaderMap Map<String, String> headerMap);

    /**
     * Shares PublishAssetReq with unPublishAssets; only the final path segment, publish or
     * unpublish, differs between the two calls.
     */
    @POST("/v1.0/{project_id}/asset/status/publish")
    Call<ResponseBody> publishAssets(@Body PublishAssetReq publishAssetReq,
            @Path(value = "project_id") String projectId, @HeaderMap Map<String, String> headerMap);

    /**
     * Creates a preheating job with a POST body; queryPreheatingAsset reads from the same path
     * with GET and query parameters.
     */
    @POST("/v1.0/{project_id}/asset/preheating")
    Call<ResponseBody> preheatAsset(@Body PreheatingAssetReq preheatingAssetReq,
            @Path(value = "project_id") String projectId, @HeaderMap Map<String, String> headerMap);

    @GET("/v1.0/{project_id}/asset/preheating")
    Call<ResponseBody> queryPreheatingAsset(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @POST("/v1.0/{project_id}/asset/status/unpublish")
    Call<ResponseBody> unPublishAssets(@Body PublishAssetReq publishAssetReq,
            @Path(value = "project_id") String projectId, @HeaderMap Map<String, String> headerMap);

    /**
     * Same verb, path and parameter shape as queryAssetMetaWithStatus, so the two calls differ
     * only in the query entries and response handling the caller chooses.
     */
    @GET("/v1.0/{project_id}/asset/info")
    Call<ResponseBody> queryAssetMeta(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("/v1.0/{project_id}/asset/info")
    Call<ResponseBody> queryAssetMetaWithStatus(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * Mirrors queryAssetListWithStatus exactly at the HTTP level; any difference comes from the
     * query map and parsing supplied by the caller.
     */
    @GET("/v1.0/{project_id}/asset/list")
    Call<ResponseBody> queryAssetList(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("/v1.0/{project_id}/asset/list")
    Call<ResponseBody> queryAssetListWithStatus(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("/v1.0/{project_id}/asset/details")
    Call<ResponseBody> queryAssetDetails(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @PUT("/v1.0/{project_id}/asset/info")
    Call<ResponseBody> updateAssetMeta(@Body UpdateAssetMetaReq updateAssetMetaReq,
            @Path(value = "project_id") String projectId, @HeaderMap Map<String, String> headerMap);

    /**
     * DELETE carries no body here, so the assets to remove must be named in the query map.
     */
    @DELETE("/v1.0/{project_id}/asset")
    Call<ResponseBody> deleteAssets(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * Posts an AssetProcessReq to asset/process; like the other writes, the body is serialized by
     * the converter configured on the Retrofit instance.
     */
    @POST("/v1.0/{project_id}/asset/process")
    Call<ResponseBody> processAsset(@Body AssetProcessReq assetProcessReq,
            @Path(value = "project_id") String projectId, @HeaderMap Map<String, String> headerMap);

    /**
     * The v1.0 and v1.1 variants hit the same authority path under different API version prefixes
     * with identical arguments, so switching versions means calling the other method.
     */
    @GET("/v1.0/{project_id}/asset/authority")
    Call<ResponseBody> queryAssetTempAuthority(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @GET("/v1.1/{project_id}/asset/authority")
    Call<ResponseBody> v11QueryAssetTempAuthority(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * PUT on the authority path that queryAssetTempAuthority reads with GET; the body parameter is
     * listed last, which Retrofit allows since parameter order carries no meaning.
     */
    @PUT("/v1.0/{project_id}/asset/authority")
    Call<ResponseBody> bucketAuthorized(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @Body BucketAuthorizedRequest bucketAuthorizedRequest);

    /**
     * Posts the body to asset/reproduction; as with the other calls, nothing is sent until the
     * returned Call is executed.
     */
    @POST("/v1.0/{project_id}/asset/reproduction")
    Call<ResponseBody> publishAssetFromObs(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @Body PublishAssetFromObsReq publishAssetFromObsReq);

    /**
     * Posts an ExtractAudioTaskReq to asset/extract_audio using the same projectId and header
     * handling as the other write calls.
     */
    @POST("/v1.0/{project_id}/asset/extract_audio")
    Call<ResponseBody> extractAudioTask(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @Body ExtractAudioTaskReq extractAudioTaskReq);

    /**
     * 创建指定asset的审核任务
     */
    @POST("/v1.0/{project_id}/asset/review")
    Call<ResponseBody> createAssetReviewTask(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @Body AssetReviewReq assetReviewReq);



    /**
     * 查询指定条件下的cdn流量统计信息
     *
     * @param queryMap  查询参数
     */
    @GET("/v1.0/{project_id}/asset/cdn-statistics")
    Call<ResponseBody> queryCdnstat(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * 查询指定条件下的视频点播相关的数据统计信息
     *
     * @param queryMap  查询参数
     */
    @GET("/v1.0/{project_id}/asset/vod-statistics")
    Call<ResponseBody> queryVodstat(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * 创建合并任务
     */
    @POST("/v1.0/{project_id}/asset/concat")
    Call<ResponseBody> createAssetConcatTask(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @Body CreateAssetConcatReq createAssetConcatReq);

    /**
     * 创建剪切任务
     */
    @POST("/v1.0/{project_id}/asset/split")
    Call<ResponseBody> createAssetCutTask(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @Body CreateAssetCutReq createAssetCutReq);

    /**
     * 查询指定时间区间top记录项
     */
    @GET("/v1.0/{project_id}/asset/top-statistics")
    Call<ResponseBody> queryTopstat(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    /**
     * 创建指定asset的智能封面任务
     */
    @POST("/v1.0/{project_id}/asset/smart_cover")
    Call<ResponseBody> createSmartCoverTask(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @Body CreateSmartCoverReq createSmartCoverReq);

    /**
     * 检测md5是否重复
     */
    @GET("/v1.0/{project_id}/asset/duplication")
    Call<ResponseBody> checkAssetMd5(@Path(value = "project_id") String projectId,
            @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);
}
