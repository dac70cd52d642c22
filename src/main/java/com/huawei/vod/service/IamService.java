/*
 * Obtains IAM tokens by password authentication, either for the client's own account or to request
 * temporary AK/SK credentials for another account. getTokenStr builds a password auth body from
 * the client's VOD config. It serves the cached token while at least ten minutes of validity
 * remain, and otherwise calls getTokenFromIam, which reads the token from the X-Subject-Token
 * header and parses the response body into a Token. requestTemporaryCredential takes the same path
 * with caller-supplied credentials and a throwaway cache, then sends the token to the credential
 * endpoint through requestToVod. The instance cache is only passed to getTokenFromIam from the
 * synchronized getTokenStr.
 */
package com.huawei.vod.service;

import com.huawei.common.exception.VodException;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.ErrorEnum;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.retrofit.api.IamApi;
import com.huawei.vod.retrofit.model.AuthObj;
import com.huawei.vod.retrofit.model.CredentialReq;
import com.huawei.vod.retrofit.model.TemporaryCredential;
import com.huawei.vod.retrofit.model.Token;
import com.huawei.vod.retrofit.model.TokenCache;
import com.huawei.vod.retrofit.util.RetrofitUtil;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class IamService extends BaseService {
    public static IamService instance = null;

    /**
     * One cache per instance holds a single token, the one getTokenStr gives for the configured
     * account. requestTemporaryCredential keeps the caller's token out of it.
     */
    private TokenCache tokenCache = new TokenCache();

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseService.class);

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static IamService getInstance() {
        if (null == instance) {
            instance = new IamService();
        }
        return instance;
    }

    /**
     * Returns the IAM token for the account configured in the client's
     * VOD config, reusing the cached token until it is close to expiry.
     * @param vodClient
     * @return
     */
    public synchronized String getTokenStr(VodClient vodClient){
        // The auth body is rebuilt on every call, even when the cached token is returned, so
        // changed config credentials only matter at the next fetch.
        AuthObj auth = buildAuthBean(vodClient.getVodConfig().getUsername(),vodClient.getVodConfig().getPassword(),
                vodClient.getVodConfig().getDomainName(),vodClient);

        // Both fields are checked because getTokenFromIam can store a parsed Token while the
        // header was absent, leaving the string null; such an entry triggers a new fetch.
        if (tokenCache.getToken() == null || tokenCache.getTokenStr() == null) {
            return getTokenFromIam(auth,vodClient,tokenCache);
        } else {
            LocalDateTime expireTime = tokenCache.getToken().getExpiresTime();
            LocalDateTime currentUtcTime = DateUtil.getUtcTime();
            // toMinutes truncates, so 10 min 59 s left keeps the cached token while 9 min 59 s
            // left refetches; an expiry already past gives a negative value and also refetches. A
            // failed refetch returns null and leaves the old token in the cache.
            Duration duration = Duration.between(currentUtcTime,expireTime);
            //过期时间前10分钟获取新的token
            if(duration.toMinutes() < 10){
                LOGGER.error("token of iam is outdated , try to get new one");
                return getTokenFromIam(auth,vodClient,tokenCache);
            }else {
                return tokenCache.getTokenStr();
            }
        }
    }

    /**
     * Performs one synchronous token request and returns the header token, or null on any failure;
     * the given cache changes only when the body parsed into a Token, so a failed call keeps its
     * earlier contents.
     */
    private String getTokenFromIam(AuthObj auth,VodClient vodClient,TokenCache tokenCache) {
        String tokenStr = null;
        Token tokenFromIam = null;
        IamApi iamApi = RetrofitUtil.getIamApi(vodClient.getVodConfig().getIamEndPoint(),vodClient.getClientConfig());
        try {
            Call<ResponseBody> call = iamApi.getToken(auth);
            Response<ResponseBody> response = call.execute();
            // The header is read before the error check, but the catch below resets it, so an
            // error response never yields a token string.
            tokenStr = response.headers().get("X-Subject-Token");
            // The error body becomes a VodException only to reach the catch block, where it is
            // logged at debug level and mapped to a null result.
            if (response.errorBody() != null) {
                String errorMessage = response.errorBody().string();
                LOGGER.error("get token failed from iam ,errorMessage is {}",errorMessage);
                throw new VodException(errorMessage);
            }
            tokenFromIam = gson.fromJson(response.body().string(), Token.class);
        } catch (Exception e) {
            LOGGER.debug("get token from iam error ", e);
            tokenStr = null;
            tokenFromIam = null;
        }
        if (tokenFromIam != null) {
            tokenCache.setToken(tokenFromIam);
            tokenCache.setTokenStr(tokenStr);
        }
        return tokenStr;
    }

    /**
     * 公有云获取凭证接口，可申请临时SK/AK
     * @param username      租户名
     * @param password      密码
     * @param domainName    域名
     * @param duration      临时凭证过期时间（15分钟~24小时，单位：秒）
     * @param vodClient
     * @return
     */
    public TemporaryCredential requestTemporaryCredential(String username, String password, String domainName, int duration, VodClient vodClient){
        // Bounds are inclusive and in seconds: 900 and 86400 pass, while 899 or 86401 throw before
        // any network call.
        if(duration < 15*60 || duration > 24*60*60){
            throw new VodException("Duration needs to be 15 minutes to 24 hours");
        }
        TemporaryCredential temporaryCredential = new TemporaryCredential();
        AuthObj auth = buildAuthBean(username,password,domainName,vodClient);
        String token = null;
        try {
            // On failure this returns null rather than throwing, so a null token ends the request
            // here.
            token = getTokenFromIam(auth,vodClient,new TokenCache());
            if (token == null) {
                throw new VodException("get token failed from iam");
            }
        } catch (Exception e) {
            // The failure is reported in the returned TemporaryCredential with status 1 and an
            // internal error code instead of being thrown; the message is the exception text, such
            // as "get token failed from iam".
            temporaryCredential.setStatus(1);
            temporaryCredential.setErrorCode(ErrorEnum.SERVER_INTERNAL_ERROR.getCode());
            temporaryCredential.setErrorMsg(e.getMessage());
            return temporaryCredential;
        }

        CredentialReq credentialReq = new CredentialReq();
        CredentialReq.AuthBean.IdentityBean.TokenBean  tokenBean = new CredentialReq.AuthBean.IdentityBean.TokenBean();
        // The request carries the duration as a string, so 3600 becomes "3600".
        tokenBean.setDurationseconds(duration+"");
        tokenBean.setId(token);
        credentialReq.getAuth().getIdentity().setToken(tokenBean);

        // The token travels both inside the body and as a separate argument to getCredential;
        // requestToVod turns the response into a TemporaryCredential.
        IamApi iamApi = RetrofitUtil.getIamApi(vodClient.getVodConfig().getIamEndPoint(),vodClient.getClientConfig());
        Call<ResponseBody> call = iamApi.getCredential(credentialReq,token);
        return requestToVod(call,TemporaryCredential.class);
    }


    /**
     * Builds a password-method auth body naming the user within the given domain and scoping the
     * token to a project.
     */
    private AuthObj buildAuthBean(String userName,String password,String domainName,VodClient vodClient) {
        AuthObj auth = new AuthObj();

        AuthObj.AuthBean authBean = new AuthObj.AuthBean();
        AuthObj.AuthBean.ScopeBean scopeBean = new AuthObj.AuthBean.ScopeBean();
        AuthObj.AuthBean.ScopeBean.Project project = new AuthObj.AuthBean.ScopeBean.Project();

        // The project id always comes from the client's config, even when
        // requestTemporaryCredential supplies another account's name, password and domain.
        project.setId(vodClient.getVodConfig().getProjectId());
        scopeBean.setProject(project);

        AuthObj.AuthBean.IdentityBean identityBean = new AuthObj.AuthBean.IdentityBean();

        identityBean.setMethods(Arrays.asList("password"));

        AuthObj.AuthBean.IdentityBean.PasswordBean passwordBean = new AuthObj.AuthBean.IdentityBean.PasswordBean();
        AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean userBean = new AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean();

        userBean.setName(userName);
        userBean.setPassword(password);
        passwordBean.setUser(userBean);

        identityBean.setPassword(passwordBean);

        AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean.DomainBean domainBean = new AuthObj.AuthBean.IdentityBean.PasswordBean.UserBean.DomainBean();
        domainBean.setName(domainName);
        userBean.setDomain(domainBean);

        authBean.setIdentity(identityBean);
        authBean.setScope(scopeBean);

        auth.setAuth(authBean);
        return auth;
    }


}
