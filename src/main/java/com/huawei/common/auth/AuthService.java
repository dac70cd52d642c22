/*
 * Builds the authentication headers for each outgoing VOD call. chooseAuthorization picks a path
 * from the configured auth type. The AK/SK and temporary AK/SK paths copy the okhttp request's
 * method, URL and JSON-serialized body into an AuthAkSkRequest. createAkSkAuthHeaders then parses
 * the query into parameters, sets the content and signs the request with McsSigner. The token path
 * asks IamService for a token and signs nothing. Each path wraps its headers in an
 * AuthorizationObj and adds X-Language. A lazily created singleton and one shared Gson are the
 * only static state.
 */
package com.huawei.common.auth;

import com.cloud.sdk.auth.credentials.BasicCredentials;
import com.cloud.sdk.auth.signer.Signer;
import com.cloud.sdk.http.HttpMethodName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.common.exception.VodException;
import com.huawei.common.util.ErrorEnum;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.service.IamService;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class AuthService {
    
    private static final String X_AUTH_TOKEN = "X-Auth-Token";

    private static final String X_SECURITY_TOKEN = "X-Security-Token";

    private static final String X_PROJECT_ID = "X-Project-Id";
    
    private static final String X_LANGUAGE = "X-Language";

    /**
     * Created on the first getInstance() call and reused afterwards; the instance has no fields of
     * its own.
     */
    private static AuthService instance = null;

    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private AuthService() {
    }

    public static AuthService getInstance() {
        if (null == instance) {
            instance = new AuthService();
        }
        return instance;
    }

    /**
     * Returns null for a null request. Otherwise validate() throws VodException if a required
     * field is missing, as does a URL that cannot be parsed, and the result is the request's
     * headers after signing.
     */
    public <T> Map<String, String> createAkSkAuthHeaders(AuthAkSkRequest<T> authAkSkRequest) {

        if (authAkSkRequest != null) {
            authAkSkRequest.validate();

            try {
                // 先设置url给Request类
                URL url = new URL(authAkSkRequest.getRequestUrl());
                // toURI() can reject a string that URL accepted; that failure, like a malformed
                // URL, is caught below.
                authAkSkRequest.setEndpoint(url.toURI());
                // 处理query 把query往 authAkSkRequest.setParameters()放
                String urlString = url.toString();
                String parameters = null;
                // Each pair is split on '='. "a=1&a=2" gives two entries, because each key is a
                // separate String object in the identity map. "k=x%20y" stores "x y"; keys are not
                // decoded. A value containing '=' keeps only the part before the second '='; "k=" and
                // "k" store an empty value.
                if (urlString.contains("?")) {
                    parameters = urlString.substring(urlString.indexOf("?") + 1);
                    Map<String, String> parametersmap = new IdentityHashMap<String, String>();
                    // A URL ending in a bare '?' leaves the request's existing parameter map in
                    // place.
                    if (null != parameters && !"".equals(parameters)) {
                        String[] parameterarray = parameters.split("&");
                        for (String p : parameterarray) {
                            String key = p.split("=")[0];
                            String value = p.contains("=") ? p.split("=", -1)[1] : "";
                            parametersmap.put(key, urlDecode(value));
                        }
                        authAkSkRequest.setParameters(parametersmap);
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing, including a bad percent escape thrown from urlDecode,
                // becomes an SDK_INTERNAL_ERROR with the cause's message appended.
                throw new VodException(ErrorEnum.SDK_INTERNAL_ERROR.getCode(),
                        ErrorEnum.SDK_INTERNAL_ERROR.getMsg() + e.getMessage());
            }

            // Must come after the method and body are set and before signing, so the signer sees
            // the body stream.
            authAkSkRequest.setContent();

            //获取鉴权的头
            Signer signer = new McsSigner();

            signer.sign(authAkSkRequest, new BasicCredentials(authAkSkRequest.getAk(), authAkSkRequest.getSk()));

            // The result is the parent request's header map after signing, not the map from
            // setRequestHeaders.
            return authAkSkRequest.getHeaders();
        } else {
            return null;
        }

    }

    /**
     * A null or empty input is returned unchanged. '+' decodes to a space, so "a+b" gives "a b".
     */
    public static String urlDecode(String input) {
        if (!StringUtils.isEmpty(input)) {
            try {
                return URLDecoder.decode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return input;
            }
        }
        return input;
    }

    /**
     * Any auth type other than "token" or "tempAkSk" uses plain AK/SK signing. A null auth type
     * throws NullPointerException from the String switch.
     */
    public static AuthorizationObj chooseAuthorization(VodClient vodClient, Call<ResponseBody> call, Object req) {
        switch (vodClient.getVodConfig().getAuthType()) {
            case "akSk":
                return getAuthorization(vodClient, call, req);
            case "token":
                return getTokenAuthorization(vodClient, req);
            case "tempAkSk":
                return getTemporaryAuthorization(vodClient, call, req);
            default:
                return getAuthorization(vodClient, call, req);
        }
    }

    /**
     * The body is serialized only for PUT or POST with a non-null req; other methods are signed
     * without content.
     */
    public static AuthorizationObj getAuthorization(VodClient vodClient, Call<ResponseBody> call, Object req) {
        Request request = call.request();
        AuthService authService = AuthService.getInstance();

        AuthAkSkRequest authAkSkRequest = new AuthAkSkRequest();
        authAkSkRequest.setAk(vodClient.getVodConfig().getAk());
        authAkSkRequest.setSk(vodClient.getVodConfig().getSk());
        // A method that getHttpMethodName does not know maps to null, which validate() then
        // rejects with "http Method is null".
        authAkSkRequest.setHttpMethod(getHttpMethodName(request.method()));
        if (req != null && ("PUT".equals(request.method()) || "POST".equals(request.method()))) {
            authAkSkRequest.setRequestBody(gson.toJson(req));
        }

        authAkSkRequest.setRequestUrl(request.url().toString());

        AuthorizationObj authorizationObj = new AuthorizationObj();
        // Never null here, because a non-null request is passed; X-Language is put after signing,
        // so the signer did not see it.
        Map<String, String> map = authService.createAkSkAuthHeaders(authAkSkRequest);
        map.put(X_LANGUAGE, vodClient.getVodConfig().getLanguage());
        authorizationObj.setHeaderMap(map);
        return authorizationObj;
    }

    /**
     * Signs exactly as getAuthorization does, then adds the configured security token and project
     * id after signing.
     */
    public static AuthorizationObj getTemporaryAuthorization(VodClient vodClient, Call<ResponseBody> call, Object req) {
        Request request = call.request();
        AuthService authService = AuthService.getInstance();

        AuthAkSkRequest authAkSkRequest = new AuthAkSkRequest();
        authAkSkRequest.setAk(vodClient.getVodConfig().getAk());
        authAkSkRequest.setSk(vodClient.getVodConfig().getSk());
        authAkSkRequest.setHttpMethod(getHttpMethodName(request.method()));
        if (req != null && ("PUT".equals(request.method()) || "POST".equals(request.method()))) {
            authAkSkRequest.setRequestBody(gson.toJson(req));
        }

        authAkSkRequest.setRequestUrl(request.url().toString());

        AuthorizationObj authorizationObj = new AuthorizationObj();
        Map<String, String> map = authService.createAkSkAuthHeaders(authAkSkRequest);
        map.put(X_LANGUAGE, vodClient.getVodConfig().getLanguage());
        map.put(X_SECURITY_TOKEN, vodClient.getVodConfig().getSecurityToken());
        map.put(X_PROJECT_ID, vodClient.getVodConfig().getProjectId());
        authorizationObj.setHeaderMap(map);
        return authorizationObj;
    }

    /**
     * Only X-Language is set when the token is null or empty; no X-Auth-Token header is added.
     */
    public static AuthorizationObj getTokenAuthorization(VodClient vodClient, Object req) {
        IamService iamService = IamService.getInstance();
        String token = iamService.getTokenStr(vodClient);

        AuthorizationObj authorizationObj = new AuthorizationObj();
        Map<String, String> map = new HashMap<String, String>();
        map.put(X_LANGUAGE, vodClient.getVodConfig().getLanguage());
        if(StringUtils.isNotEmpty(token)){
            map.put(X_AUTH_TOKEN, token);
        }
        authorizationObj.setHeaderMap(map);
        return authorizationObj;
    }

    public static class AuthorizationObj {
        private Map<String, String> headerMap;

        public Map<String, String> getHeaderMap() {
            return headerMap;
        }

        public void setHeaderMap(Map<String, String> headerMap) {
            this.headerMap = headerMap;
        }
    }

    /**
     * Matching is exact and case-sensitive: "get" or "OPTIONS" returns null.
     */
    public static HttpMethodName getHttpMethodName(String method) {
        switch (method) {
            case "GET":
                return HttpMethodName.GET;
            case "POST":
                return HttpMethodName.POST;
            case "DELETE":
                return HttpMethodName.DELETE;
            case "PUT":
                return HttpMethodName.PUT;
            case "HEAD":
                return HttpMethodName.HEAD;
            case "PATCH":
                return HttpMethodName.PATCH;
            default:
                return null;
        }
    }

}
