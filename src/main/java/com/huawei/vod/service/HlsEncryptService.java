/*
 * Queries HLS encryption key information through the HlsEncryptApi Retrofit interface. queryCipher
 * builds an unsigned call with the static empty header map and gets authorization headers from
 * AuthService.chooseAuthorization. It then rebuilds the call with those headers and returns the
 * QueryCipherRsp produced by requestToVod.
 */
package com.huawei.vod.service;

import com.huawei.common.auth.AuthService;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.encrypt.QueryCipherReq;
import com.huawei.vod.model.encrypt.QueryCipherRsp;
import com.huawei.vod.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class HlsEncryptService extends BaseService {
    private static HlsEncryptService instance = null;
    /**
     * Empty header map for the unsigned first call; it is static, so it is shared across calls,
     * and nothing in this class writes to it.
     */
    private static Map<String, String> map = new HashMap<>();

    private HlsEncryptService() {

    }

    /**
     * The single instance is created on the first getInstance call and returned afterwards.
     */
    public static HlsEncryptService getInstance() {
        if (null == instance) {
            instance = new HlsEncryptService();
        }
        return instance;
    }


    /**
     * query the key
     *
     * @param queryCipherReq : 查询密钥的请求
     * @param vod : 客户端
     * @return QueryCipherRsp
     * @see QueryCipherReq
     * @see QueryCipherRsp
     * @see VodClient
     */
    public QueryCipherRsp queryCipher(QueryCipherReq queryCipherReq, VodClient vod) {
        // The query parameters come from toQueryMap, which is called again when the second call is
        // built.
        Call<ResponseBody> call = RetrofitUtil.getHlsEncryptApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                .queryCipher(vod.getVodConfig().getProjectId(), queryCipherReq.toQueryMap(), map);

        // The first call is only handed to chooseAuthorization here; this method does not execute
        // it.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vod, call, queryCipherReq);

        // A new call is needed because Retrofit fixes a call's headers when it is created; only
        // this one is executed.
        call = RetrofitUtil.getHlsEncryptApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                .queryCipher(vod.getVodConfig().getProjectId(), queryCipherReq.toQueryMap(), authorizationObj.getHeaderMap());

        // The result may be null when requestToVod cannot instantiate QueryCipherRsp.
        return requestToVod(call, QueryCipherRsp.class);
    }

}
