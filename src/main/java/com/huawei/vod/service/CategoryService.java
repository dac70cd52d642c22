/*
 * Creates, renames, queries and deletes VOD asset categories through the CategoryApi Retrofit
 * interface. Each operation builds a call with the static empty header map and passes it with the
 * request to AuthService.chooseAuthorization. It then rebuilds the call with the returned headers.
 * Create, modify and delete hand that signed call to the inherited requestToVod. Query executes it
 * itself, because a successful reply is a JSON array of categories that must be wrapped in a
 * QueryCategoryRsp.
 */
package com.huawei.vod.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.common.auth.AuthService;
import com.huawei.common.exception.VodException;
import com.huawei.common.util.ErrorEnum;
import com.huawei.common.util.SortedEntrySetIdentityHashMap;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.BaseResponse;
import com.huawei.vod.model.category.Category;
import com.huawei.vod.model.category.CreateCategoryReq;
import com.huawei.vod.model.category.CreateCategoryRsp;
import com.huawei.vod.model.category.EditCategoryReq;
import com.huawei.vod.model.category.QueryCategoryReq;
import com.huawei.vod.model.category.QueryCategoryRsp;
import com.huawei.vod.retrofit.util.RetrofitUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryService extends BaseService {
    /**
     * This instance field hides the static BaseService.gson within this class, so
     * queryAssetCategory parses with a default Gson while requestToVod still uses the shared one.
     */
    private final Gson gson = new Gson();
    private static CategoryService instance = null;
    /**
     * Empty header map for the first, unsigned call of every operation; it is static and shared by
     * all of them, and nothing in this class writes to it.
     */
    private static Map<String, String> map = new HashMap<>();

    private CategoryService() {
    }

    public static CategoryService getInstance() {
        if (null == instance) {
            instance = new CategoryService();
        }
        return instance;
    }


    /**
     * Create category
     *
     * @param createCategoryReq : 创建种类请求
     * @param vod : 客户端
     * @return CreateCategoryRsp
     * @see CreateCategoryReq
     * @see com.huawei.vod.model.category.CreateCategoryRsp
     * @see VodClient
     */
    public CreateCategoryRsp createAssetCategory(CreateCategoryReq createCategoryReq, VodClient vod) {
        // Here the request object comes before the header map, the reverse of the argument order
        // AssetApi uses.
        Call<ResponseBody> call = RetrofitUtil.getCategoryApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                .createAssetCategory(vod.getVodConfig().getProjectId(), createCategoryReq, map);

        // The first call is only handed to chooseAuthorization and is not executed by this method.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vod, call, createCategoryReq);

        // Rebuilt because a Retrofit call's headers are fixed at creation; only this second call
        // is sent.
        call = RetrofitUtil.getCategoryApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                .createAssetCategory(vod.getVodConfig().getProjectId(),
                        createCategoryReq, authorizationObj.getHeaderMap());

        return requestToVod(call, CreateCategoryRsp.class);
    }

    /**
     * modify the name of category
     *
     * @param editCategoryReq : 编辑种类的请求
     * @param vod : 客户端
     * @return BaseResponse
     * @see EditCategoryReq
     * @see BaseResponse
     * @see VodClient
     */
    public BaseResponse modifyAssetCategory(EditCategoryReq editCategoryReq, VodClient vod) {
        Call<ResponseBody> call = RetrofitUtil.getCategoryApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                .modifyAssetCategory(vod.getVodConfig().getProjectId(), editCategoryReq, map);

        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vod, call, editCategoryReq);

        call = RetrofitUtil.getCategoryApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                .modifyAssetCategory(vod.getVodConfig().getProjectId(), editCategoryReq, authorizationObj.getHeaderMap());

        // The reply is mapped onto a plain BaseResponse, so only status, HTTP code, error fields
        // and request id are set.
        return requestToVod(call, BaseResponse.class);
    }

    /**
     * query the category
     *
     * @param queryCategoryReq : 查询种类
     * @param vod : 客户端
     * @return QueryCategoryRsp
     * @see QueryCategoryReq
     * @see QueryCategoryRsp
     * @see VodClient
     */
    public QueryCategoryRsp queryAssetCategory(QueryCategoryReq queryCategoryReq, VodClient vod) {
        QueryCategoryRsp queryCategoryRsp = new QueryCategoryRsp();
        try {
            // The query parameters come from toQueryMap, which is called again for the second
            // call.
            Call<ResponseBody> call = RetrofitUtil.getCategoryApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                    .queryAssetCategory(vod.getVodConfig().getProjectId(), queryCategoryReq.toQueryMap(), map);

            AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vod, call, queryCategoryReq);

            call = RetrofitUtil.getCategoryApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                    .queryAssetCategory(vod.getVodConfig().getProjectId(), queryCategoryReq.toQueryMap(), authorizationObj.getHeaderMap());

            // Executed here instead of through requestToVod because the success body is a bare
            // array, not a QueryCategoryRsp object.
            Response<ResponseBody> response = call.execute();
            if (response.errorBody() != null) {
                // An error body is parsed as a QueryCategoryRsp object; an empty body parses to
                // null, and the prepared empty response is kept.
                QueryCategoryRsp errorRsp = gson.fromJson(response.errorBody().string(), QueryCategoryRsp.class);
                if (errorRsp != null) {
                    queryCategoryRsp = errorRsp;
                }
                // No HTTP code or fallback error message is recorded here, unlike in requestToVod.
                queryCategoryRsp.setStatus(1);
            } else {
                // The anonymous TypeToken subclass keeps the generic List<Category> type for Gson;
                // a success body of [] yields an empty list.
                List<Category> categoryRspList = gson.fromJson(response.body().string(), new TypeToken<List<Category>>() {
                }.getType());
                queryCategoryRsp.setCategories(categoryRspList);
                queryCategoryRsp.setStatus(0);
            }
            // Copied on both paths, or null when the reply lacks the header.
            queryCategoryRsp.setxRequestId(response.headers().get("x-vod-request-id"));
            return queryCategoryRsp;
        } catch (IOException e) {
            // The IOException message is dropped; only the SERVER_INTERNAL_ERROR text is reported.
            throw new VodException(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), ErrorEnum.SERVER_INTERNAL_ERROR.getMsg());
        }
    }

    /**
     * delete the category
     *
     * @param id : 种类号
     * @param vod : 客户端
     * @return BaseResponse
     * @see BaseResponse
     * @see VodClient
     */
    public BaseResponse deleteAssetCategory(int id, VodClient vod) {
        // The id travels only as a query parameter, and the same map is passed to both calls; for
        // example, id 12 becomes the string "12".
        Map<String, String> paras = new SortedEntrySetIdentityHashMap<>();
        paras.put("id", Integer.toString(id));

        Call<ResponseBody> call = RetrofitUtil.getCategoryApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                .deleteAssetCategory(vod.getVodConfig().getProjectId(), paras, map);

        // null is passed as the request object, since this operation has no request object of its
        // own.
        AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vod, call, null);

        call = RetrofitUtil.getCategoryApi(vod.getVodConfig().getRequestUrl(), vod.getClientConfig())
                .deleteAssetCategory(vod.getVodConfig().getProjectId(), paras, authorizationObj.getHeaderMap());

        return requestToVod(call, BaseResponse.class);
    }

}
