/*
 * Holds the shared Gson instance and requestToVod, which the service classes use to execute a
 * prepared Retrofit call synchronously and map the reply onto a BaseResponse subclass. Error
 * replies get status 1 and other replies status 0, and both record the HTTP code and the
 * x-vod-request-id header. A body that is not valid JSON becomes a blank response carrying
 * REQUEST_BODY_ILLEGAL with the raw text as its message. An IOException becomes a VodException.
 */
package com.huawei.vod.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.common.exception.VodException;
import com.huawei.common.util.ErrorEnum;
import com.huawei.vod.model.BaseResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class BaseService {
    /**
     * The Retrofit converters built in RetrofitUtil share this instance; with HTML escaping
     * disabled, characters such as < > & are written as they are instead of as unicode escapes.
     */
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 执行请求并将响应转为返回对象
     *
     * @param call：retrofit call 对象
     * @param responseClass：返回对象的class
     * @see java.lang.Class
     * @return T
     */
    public <T extends BaseResponse> T requestToVod(Call<ResponseBody> call, Class<T> responseClass) {
        T rsp = null;
        String bodyStr = null;
        try {
            Response<ResponseBody> response = call.execute();//同步发送
            // Retrofit sets errorBody only for non-2xx replies, so this branch handles failures
            // and the else branch handles successful replies.
            if (response.errorBody() != null) {
                try {
                    bodyStr = response.errorBody().string();
                    rsp = gson.fromJson(bodyStr, responseClass);//出错情况的响应写入rsp
                    if (rsp == null) {
                        // An empty error body becomes a blank response that keeps the status.
                        rsp = responseClass.newInstance();
                    }
                } catch (ReflectiveOperationException e) {
                    // Returns null without setting status, code or request id when responseClass
                    // cannot be instantiated.
                    return null;
                } catch (JsonSyntaxException e) {
                    // Error text that is not JSON still yields a response object, marked
                    // REQUEST_BODY_ILLEGAL, with the raw body as its message.
                    try {
                        rsp = responseClass.newInstance();
                        rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
                        rsp.setErrorMsg(bodyStr);
                    } catch (Exception e1) {
                        return null;
                    }
                }
                if (rsp != null) {
                    rsp.setStatus(1);
                    rsp.setHttpCode(response.code());
                    // Falls back to the raw body when the parsed JSON had no message; for example,
                    // an error body of {} ends with errorMsg "{}".
                    if (StringUtils.isEmpty(rsp.getErrorMsg())) {
                        rsp.setErrorMsg(bodyStr);
                    }
                }

            } else {
                try {
                    bodyStr = response.body().string();
                    // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;", not "<".
                    bodyStr=bodyStr.replaceAll("&quot;", "\"")
                    		.replaceAll("&#39;","'").replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("&amp;","&");
                } catch (NullPointerException e) {
                    // With a null body, bodyStr stays null, so the empty-body branch below
                    // replaces this instance with another blank one.
                    try {
                        rsp = responseClass.newInstance();
                    } catch (Exception e1) {
                        return null;
                    }
                }

                //判断bodyStr是否为空
                if (!StringUtils.isEmpty(bodyStr)) {
					try {
						rsp = gson.fromJson(bodyStr, responseClass);
					} catch (JsonSyntaxException e) {
						try {
							rsp = responseClass.newInstance();
							// An unparseable success body keeps status 0; only the error code and
							// message show the problem.
							rsp.setStatus(0);
							rsp.setHttpCode(response.code());
							rsp.setErrorCode(ErrorEnum.REQUEST_BODY_ILLEGAL.getCode());
							rsp.setErrorMsg(bodyStr);
						} catch (Exception e1) {
							return null;
						}
					}
				} else {
					try {
						rsp = responseClass.newInstance();
					} catch (Exception e1) {
						return null;
					}
				}
                if (rsp != null) {
                    rsp.setStatus(0);
                    rsp.setHttpCode(response.code());
                }
            }
            if (rsp != null) {
                // Each non-null result, success or error, gets the request id header, or null when
                // the reply lacks it.
                rsp.setxRequestId(response.headers().get("x-vod-request-id"));
            }
            return rsp;
        } catch (IOException e) {
            // Network and read failures are thrown rather than mapped into a response; the
            // exception message is appended to the SERVER_INTERNAL_ERROR text.
            throw new VodException(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), ErrorEnum.SERVER_INTERNAL_ERROR.getMsg() + " : " + e.getMessage());
        }
    }

    /**
     * 获取gson
     * @return Gson
     */
    public Gson getGson() {
        return gson;
    }


}
