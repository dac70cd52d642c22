/*
 * Sends asset concat and cut task requests to the VOD service through the AssetApi Retrofit
 * interface. Each method validates its request and builds a call with an empty header map. It
 * passes that call and the request to AuthService.chooseAuthorization to get authorization
 * headers, builds the call again with those headers, and runs it through the inherited
 * requestToVod, which maps the reply onto the typed response. The single shared instance keeps no
 * per-request state.
 */
package com.huawei.vod.service;

import com.huawei.common.auth.AuthService;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.edit.AssetConcatRsp;
import com.huawei.vod.model.edit.AssetCutRsp;
import com.huawei.vod.model.edit.CreateAssetConcatReq;
import com.huawei.vod.model.edit.CreateAssetCutReq;
import com.huawei.vod.retrofit.util.RetrofitUtil;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AssetEditService extends BaseService {
    private static AssetEditService instance = null;

    private AssetEditService() {

    }

    public static AssetEditService getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, made under the
        // class lock, keeps two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (AssetEditService.class) {
                if (null == instance) {
                    instance = new AssetEditService();
                }
            }
        }
        return instance;
    }


    /**
     * Create concat task
     * @Param createAssetConcatReq:创建拼接的请求,
     * @Param vodClient：请求基本参数
     * @see VodClient
     * @see CreateAssetConcatReq
     * @return AssetConcatRsp
     */
    public AssetConcatRsp createAssetConcat(CreateAssetConcatReq createAssetConcatReq, VodClient vodClient) {
        // Validation comes first, before any call object or authorization header is built.
        createAssetConcatReq.validate();
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
                .createAssetConcatTask(vodClient.getVodConfig().getProjectId(), new HashMap<String, String>(), createAssetConcatReq);

        // The headers come back inside an AuthorizationObj; this method only hands the first call
        // over and does not execute it.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient, call, createAssetConcatReq);

        // A Retrofit call's headers are fixed when it is created, so a fresh call carrying the
        // authorization headers is built instead of changing the first one.
        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
                .createAssetConcatTask(vodClient.getVodConfig().getProjectId(), authorizationObj.getHeaderMap(), createAssetConcatReq);

        return requestToVod(call, AssetConcatRsp.class);
    }


    /**
     * Create cut task
     * @Param createAssetCutReq:创建剪切的请求,
     * @Param vodClient：请求基本参数
     * @see VodClient
     * @see CreateAssetCutReq
     * @return AssetCutRsp
     */
    public AssetCutRsp createAssetCut(CreateAssetCutReq createAssetCutReq, VodClient vodClient) {
        // Same sequence as createAssetConcat, using createAssetCutTask and producing an
        // AssetCutRsp.
        createAssetCutReq.validate();
        Call<ResponseBody> call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
                .createAssetCutTask(vodClient.getVodConfig().getProjectId(), new HashMap<String, String>(), createAssetCutReq);

        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient, call, createAssetCutReq);

        call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
                .createAssetCutTask(vodClient.getVodConfig().getProjectId(), authorizationObj.getHeaderMap(), createAssetCutReq);

        return requestToVod(call, AssetCutRsp.class);
    }
}
