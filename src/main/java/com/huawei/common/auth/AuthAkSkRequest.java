/*
 * Holds what is needed to sign one HTTP request with an access key pair: the target URL, an
 * optional string body, the HTTP method, the keys and the query parameters. It extends
 * DefaultRequest so a signer can take the object directly. validate() checks the required fields.
 * setContent() turns the body into the stream held by the parent class, so it should run after the
 * method and body are set. getHttpMethod() is overridden to return this class's own field instead
 * of the parent's.
 */
package com.huawei.common.auth;

import com.cloud.sdk.DefaultRequest;
import com.cloud.sdk.http.HttpMethodName;
import com.huawei.common.exception.VodException;
import com.huawei.common.util.ErrorEnum;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;

public class AuthAkSkRequest<T> extends DefaultRequest<T> {
    
    public static final String serviceName = "vod";

    private String requestUrl;
    
    private String requestBody;
    
    private HttpMethodName httpMethod;

    /**
     * Kept apart from the parent's headers; the headers produced by signing are read through the
     * parent's getHeaders(), not through this field.
     */
    private Map<String, String> headers;
    
    private String ak;
    
    private String sk;
    
    /**
     * Checks the URL, then the method, then ak, then sk, and throws for the first null one; an
     * empty string passes, and the body, headers and parameters are optional.
     */
    public void validate() throws VodException {
        if (requestUrl == null) {
            throw new VodException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),ErrorEnum.PARAMETER_ILLEGAL.getMsg()+"requestUrl is null");
        }
        if (httpMethod == null) {
            throw new VodException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),ErrorEnum.PARAMETER_ILLEGAL.getMsg()+"http Method is null");
        }
        if (ak == null) {
            throw new VodException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),ErrorEnum.PARAMETER_ILLEGAL.getMsg()+"ak is null");
        }
        if (sk == null) {
            throw new VodException(ErrorEnum.PARAMETER_ILLEGAL.getCode(),ErrorEnum.PARAMETER_ILLEGAL.getMsg()+"sk is null");
        }
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }
    
    /**
     * Attaches the body as UTF-8 bytes only for PUT or POST with a non-null body. In every other
     * case content is set to null, clearing any earlier content.
     */
    public void setContent() {
        InputStream content = null;
        // Reads the method through getHttpMethod(), so a request whose method was never set gets
        // null content even if it has a body.
        if ((getHttpMethod() == HttpMethodName.PUT || getHttpMethod() == HttpMethodName.POST) && requestBody != null) {
            content = new ByteArrayInputStream(requestBody.getBytes(StandardCharsets.UTF_8));
        }
        super.setContent(content);
    }

    // 使用IdentityHashMap，重复的query key也能分别保存
    private Map<String, String> parameters = new IdentityHashMap<>();

    /**
     * Callers that read the method from the request, such as a signer, see the value from
     * setHttpMethod rather than any method stored in DefaultRequest.
     */
    @Override
    public HttpMethodName getHttpMethod() {
        return httpMethod;
    }
    
    public void setHttpMethod(HttpMethodName httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Map<String, String> getRequestHeaders() {
        return headers;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.headers = requestHeaders;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Replaces the identity map; passing an ordinary HashMap would keep only one value per equal
     * key.
     */
    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

}
