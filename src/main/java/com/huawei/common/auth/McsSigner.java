/*
 * Signs each outgoing request with HMAC-SHA256 under the secret key and adds the X-Sdk-Date and
 * Authorization headers. sign first settles the date. It then builds a canonical request from the
 * method, the path with a trailing slash, the sorted encoded query, the host and date header
 * lines, the signed-header list and the SHA-256 hex of the body. That text is hashed into the
 * string to sign, which is then HMAC'd.
 */
package com.huawei.common.auth;

import com.cloud.sdk.DefaultRequest;
import com.cloud.sdk.auth.credentials.BasicCredentials;
import com.cloud.sdk.auth.signer.Signer;
import com.huawei.common.util.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;
import org.apache.commons.io.IOUtils;

/**
 * SDK-HMAC-SHA256 signer: signs the method, path, query, host, date and body of a request with
 * the secret key and adds the X-Sdk-Date and Authorization headers.
 */
public class McsSigner implements Signer {

    private static final String ALGORITHM = "SDK-HMAC-SHA256";

    private static final String X_SDK_DATE = "X-Sdk-Date";

    /**
     * This must match both the header lines written into the canonical request and the
     * SignedHeaders field of Authorization, or the server's recomputed signature will differ.
     */
    private static final String SIGNED_HEADERS = "host;x-sdk-date";

    /**
     * The date is the request's X-Sdk-Date header when one is set, else now in UTC.
     */
    @Override
    public void sign(DefaultRequest<?> request, BasicCredentials credentials) {
        // A date already set on the request is reused, so the header sent and the signed date stay
        // equal.
        String date = request.getHeaders().get(X_SDK_DATE);
        if (date == null) {
            date = DateUtil.getUtcTime("yyyyMMdd'T'HHmmss'Z'");
            request.addHeader(X_SDK_DATE, date);
        }
        URI endpoint = request.getEndpoint();
        String path = endpoint.getRawPath() == null ? "" : endpoint.getRawPath();
        String host = endpoint.getPort() == -1 ? endpoint.getHost() : endpoint.getHost() + ":" + endpoint.getPort();
        // A path of "/v1/assets" is signed as "/v1/assets/", and an empty path as "/". The empty
        // line after the date closes the header block.
        String canonicalRequest = request.getHttpMethod().name() + "\n"
                + (path.endsWith("/") ? path : path + "/") + "\n"
                + canonicalQuery(request.getParameters()) + "\n"
                + "host:" + host + "\n" + "x-sdk-date:" + date + "\n" + "\n"
                + SIGNED_HEADERS + "\n"
                + DigestUtils.sha256Hex(content(request));
        String stringToSign = ALGORITHM + "\n" + date + "\n" + DigestUtils.sha256Hex(canonicalRequest);
        // The key is the UTF-8 bytes of the secret, and hmacHex yields lowercase hex.
        String signature = new HmacUtils(HmacAlgorithms.HMAC_SHA_256,
                credentials.getSecretKey().getBytes(StandardCharsets.UTF_8)).hmacHex(stringToSign);
        request.addHeader("Authorization", ALGORITHM + " Access=" + credentials.getAccessKey()
                + ", SignedHeaders=" + SIGNED_HEADERS + ", Signature=" + signature);
    }

    private static byte[] content(DefaultRequest<?> request) {
        InputStream content = request.getContent();
        if (content == null) {
            // With no content, the body hash is that of zero bytes.
            return new byte[0];
        }
        try {
            return IOUtils.toByteArray(content);
        } catch (IOException e) {
            // sign cannot throw checked exceptions, so the read failure is wrapped.
            throw new IllegalStateException("Read request content failed", e);
        }
    }

    /**
     * RFC 3986-encoded "k=v" pairs sorted by key, then value, joined by "&".
     */
    private static String canonicalQuery(Map<String, String> parameters) {
        List<String[]> pairs = new ArrayList<>();
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                pairs.add(new String[] {encode(entry.getKey()), encode(entry.getValue())});
            }
        }
        // Sorting uses the encoded forms, so the order matches the text that is signed, and equal
        // keys are ordered by value.
        pairs.sort(Comparator.comparing((String[] pair) -> pair[0]).thenComparing(pair -> pair[1]));
        StringJoiner query = new StringJoiner("&");
        for (String[] pair : pairs) {
            query.add(pair[0] + "=" + pair[1]);
        }
        return query.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder writes form encoding. The replacements turn it into RFC 3986 form: "a
            // b*~" becomes "a+b*%7E" and then "a%20b%2A~".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
