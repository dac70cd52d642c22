/*
 * Queries VOD statistics: account-wide CDN traffic and peaks, per-asset traffic and play counts,
 * and top rankings. Each method turns its request into a query-parameter map and builds a
 * provisional Retrofit call with the shared static header map. It hands that call to
 * AuthService.chooseAuthorization, rebuilds the same call with the returned header map, and lets
 * requestToVod parse the body into the response class. The same request map is used for both
 * calls, so authorization is chosen against exactly the parameters that are sent.
 */
package com.huawei.vod.service;

import com.huawei.common.auth.AuthService;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.Summary.QueryCdnStatRsp;
import com.huawei.vod.model.Summary.QueryStatReq;
import com.huawei.vod.model.Summary.QueryTopStatReq;
import com.huawei.vod.model.Summary.QueryTopStatRsp;
import com.huawei.vod.model.Summary.QueryVodStatRsp;
import com.huawei.vod.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SummaryService extends BaseService {
	private static SummaryService summaryService = null;
	/**
	 * Header map for the provisional calls; nothing in this class adds entries, so those calls
	 * carry no extra headers.
	 */
	private static Map<String, String> map = new HashMap<String, String>();

	/**
	 * Creates the instance on first use without locking and returns that same object on later
	 * calls.
	 */
	public static SummaryService getSummryService() {
		if (summaryService == null) {
			summaryService = new SummaryService();
		}
		return summaryService;
	}

	/**
	 * 点播流量统计和峰值等用户整体层面的特征统计。
	 * 
	 * @param req
	 * @return
	 */
	public QueryCdnStatRsp queryCdnStat(QueryStatReq req, VodClient vodClient) {
		Map<String, String> reqMap = req.reqCdnMap();
		Call<ResponseBody> call = RetrofitUtil
				.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
				.queryCdnstat(vodClient.getVodConfig().getProjectId(), map, reqMap);
		// The first call exists only to feed chooseAuthorization; it is replaced before anything
		// is executed.
		AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient, call, req);
		call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
				.queryCdnstat(vodClient.getVodConfig().getProjectId(), authorizationObj.getHeaderMap(), reqMap);
		return requestToVod(call, QueryCdnStatRsp.class);
	}

	/**
	 * 指定资产的流量统计、播放量和用户数统计。
	 * 
	 * @param req
	 * @return
	 */
	public QueryVodStatRsp queryVodStat(QueryStatReq req, VodClient vodClient) {
		Map<String, String> reqMap = req.reqVodMap();
		Call<ResponseBody> call = RetrofitUtil
				.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
				.queryVodstat(vodClient.getVodConfig().getProjectId(), map, reqMap);
		AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient, call, req);
		call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
				.queryVodstat(vodClient.getVodConfig().getProjectId(), authorizationObj.getHeaderMap(), reqMap);
		return requestToVod(call, QueryVodStatRsp.class);
	}

	/**
	 * 查询TOP统计信息。
	 * 
	 * @param queryTopStatReq
	 * @return
	 */
	public QueryTopStatRsp qurryTopStat(QueryTopStatReq queryTopStatReq, VodClient vodClient) {
		Map<String, String> topMap = queryTopStatReq.reqTopMap();
		Call<ResponseBody> call = RetrofitUtil
				.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
				.queryTopstat(vodClient.getVodConfig().getProjectId(), map, topMap);
		// Unlike the other two methods, authorization is chosen from the query map rather than
		// from the request object.
		AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient, call, topMap);
		call = RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
				.queryTopstat(vodClient.getVodConfig().getProjectId(), authorizationObj.getHeaderMap(), topMap);
		return requestToVod(call, QueryTopStatRsp.class);
	}
}
