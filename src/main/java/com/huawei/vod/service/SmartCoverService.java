/*
 * Submits a smart-cover creation task to the VOD service and returns the parsed response through
 * one lazily created shared instance. The request is validated first. A provisional Retrofit call
 * is then built with the empty static header map so that an authorization object can be chosen
 * from it. The call is rebuilt with that object's headers and executed through requestToVod.
 */
package com.huawei.vod.service;

import com.huawei.common.auth.AuthService;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.smartCover.CreateSmartCoverReq;
import com.huawei.vod.model.smartCover.CreateSmartCoverRsp;
import com.huawei.vod.retrofit.util.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SmartCoverService extends BaseService {
	private static SmartCoverService smartCoverService = null;
	private static Map<String, String> map = new HashMap<String, String>();

	/**
	 * The null check is repeated inside the lock so that only the first thread to enter it creates
	 * the instance.
	 */
	public static SmartCoverService getInstance() {
		if (null == smartCoverService) {
			synchronized (AssetEditService.class) {
				if (null == smartCoverService) {
					smartCoverService = new SmartCoverService();
				}
			}
		}
		return smartCoverService;
	}

	public CreateSmartCoverRsp createSmartCoverTask(CreateSmartCoverReq req, VodClient vodClient) {
		req.validate();
		Call<ResponseBody> call =
			RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
				.createSmartCoverTask(vodClient.getVodConfig().getProjectId(), map, req);

		AuthService.AuthorizationObj authorizationObj = AuthService.chooseAuthorization(vodClient, call, req);
		call =
			RetrofitUtil.getAssetApi(vodClient.getVodConfig().getRequestUrl(), vodClient.getClientConfig())
				.createSmartCoverTask(vodClient.getVodConfig().getProjectId(), authorizationObj.getHeaderMap(), req);

		return requestToVod(call, CreateSmartCoverRsp.class);
	}
}
