/*
 * Tests the AK/SK signing of AuthService and the checks of AuthAkSkRequest. The sign helper builds
 * one POST request with a fixed ak and X-Sdk-Date and returns its Authorization header. Signatures
 * from two calls therefore differ only by the url, body and secret key passed in. The second test
 * builds four requests, each missing one required value, and expects validate to throw
 * VodException for each.
 */
package com.huawei.common.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cloud.sdk.http.HttpMethodName;
import com.huawei.common.exception.VodException;

import org.junit.jupiter.api.Test;

class AuthServiceTest {

    private static String sign(String url, String body, String sk) {
        AuthAkSkRequest<Object> request = new AuthAkSkRequest<>();
        request.setRequestUrl(url);
        request.setRequestBody(body);
        request.setHttpMethod(HttpMethodName.POST);
        request.setAk("ak");
        request.setSk(sk);
        request.addHeader("X-Sdk-Date", "20261217T120000Z");
        return AuthService.getInstance().createAkSkAuthHeaders(request).get("Authorization");
    }

    @Test
    void signatureCoversBodyQueryAndKeyButNotQueryOrder() {
        String url = "http://localhost:9530/v1.0/p/asset/info?asset_id=b&asset_id=a&page=1";
        String signature = sign(url, "{\"title\":\"a\"}", "sk");

        // The same query pairs in another order, including the two asset_id values, must give the
        // same signature.
        assertEquals(signature, sign("http://localhost:9530/v1.0/p/asset/info?page=1&asset_id=a&asset_id=b",
                "{\"title\":\"a\"}", "sk"));
        assertNotEquals(signature, sign(url, "{\"title\":\"b\"}", "sk"));
        assertNotEquals(signature, sign(url.replace("page=1", "page=2"), "{\"title\":\"a\"}", "sk"));
        assertNotEquals(signature, sign(url, "{\"title\":\"a\"}", "other-sk"));

        // An empty value placed before page checks that the page value still counts when a pair
        // has no value.
        String emptyValue = "http://localhost:9530/v1.0/p/asset/info?tag=&page=1";
        assertNotEquals(sign(emptyValue, "", "sk"), sign(emptyValue.replace("page=1", "page=2"), "", "sk"));
    }

    @Test
    void validateRejectsAMissingUrlMethodAkOrSk() {
        // missing selects the value left null: 0 for the url, 1 for the method, 2 for the ak and 3
        // for the sk.
        for (int missing = 0; missing < 4; missing++) {
            AuthAkSkRequest<Object> request = new AuthAkSkRequest<>();
            request.setRequestUrl(missing == 0 ? null : "http://localhost/v1.0/p/asset");
            request.setHttpMethod(missing == 1 ? null : HttpMethodName.GET);
            request.setAk(missing == 2 ? null : "ak");
            request.setSk(missing == 3 ? null : "sk");
            assertThrows(VodException.class, request::validate);
        }
    }
}
