/*
 * Checks three ways the client authenticates, AK/SK signing, IAM tokens, and temporary AK/SK with
 * a security token, by creating categories, whose call is refused without valid credentials.
 * tokenConfig switches a config() copy to token auth for StandIn's user and domain with a chosen
 * password. A refusal shows up as status 1 with HTTP 401 in the response, not as an exception.
 */
package com.huawei.vod.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.common.exception.VodException;
import com.huawei.common.util.ErrorEnum;
import com.huawei.vod.StandInSupport;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.client.VodConfig;
import com.huawei.vod.model.category.CreateCategoryReq;
import com.huawei.vod.model.category.CreateCategoryRsp;
import com.huawei.vod.retrofit.model.TemporaryCredential;

import org.junit.jupiter.api.Test;

import standin.StandIn;

class AuthenticationTest extends StandInSupport {

    private static CreateCategoryRsp createCategory(VodClient client, String name) {
        CreateCategoryReq req = new CreateCategoryReq();
        req.setName(name);
        return CategoryService.getInstance().createAssetCategory(req, client);
    }

    private static VodConfig tokenConfig(String password) {
        VodConfig config = config();
        config.setAuthType("token");
        config.setUsername(StandIn.USER);
        config.setPassword(password);
        config.setDomainName(StandIn.DOMAIN);
        return config;
    }

    @Test
    void akSkSignsTheRequestAsSent() {
        assertEquals(0, createCategory(client(), "plain").getStatus());
        // A name with a quote, angle brackets and an ampersand must still be accepted under AK/SK
        // signing and come back unchanged.
        CreateCategoryRsp quoted = createCategory(client(), "Tom's cat <&>");
        assertEquals(0, quoted.getStatus(), quoted.getErrorMsg());
        assertEquals("Tom's cat <&>", quoted.getName());

        VodConfig wrongSk = config();
        // Changing only the secret key breaks the signature, giving 401.
        wrongSk.setSk("wrong-sk");
        CreateCategoryRsp refused = createCategory(new VodClient(wrongSk), "refused");
        assertEquals(1, refused.getStatus());
        assertEquals(401, refused.getHttpCode());
    }

    @Test
    void tokenIsTakenFromIamAndCached() {
        VodClient client = new VodClient(tokenConfig(StandIn.PASSWORD));
        assertEquals(0, createCategory(client, "by token").getStatus());
        String token = IamService.getInstance().getTokenStr(client);
        assertNotNull(token);
        // A second getTokenStr returns the same string as the first.
        assertEquals(token, IamService.getInstance().getTokenStr(client));
    }

    @Test
    void wrongPasswordGivesNoTokenAndAnUnauthorizedCall() {
        VodClient client = new VodClient(tokenConfig("wrong-password"));
        // Uses its own IamService rather than the shared instance.
        IamService iam = new IamService();
        assertEquals(0, iam.requestTemporaryCredential(StandIn.USER, StandIn.PASSWORD, StandIn.DOMAIN, 900, client).getStatus());
        // A successful credential request does not give this client a token, since the client's
        // own password is wrong.
        assertNull(iam.getTokenStr(client));
        TemporaryCredential noToken = iam.requestTemporaryCredential(StandIn.USER, "wrong-password", StandIn.DOMAIN, 900, client);
        // A wrong password on a credential request is reported as SERVER_INTERNAL_ERROR in the
        // response rather than thrown.
        assertEquals(ErrorEnum.SERVER_INTERNAL_ERROR.getCode(), noToken.getErrorCode());
        IamService shared = IamService.instance;
        // The shared instance is swapped for a fresh IamService during the call and put back in
        // finally, so later tests get the original even if an assertion fails.
        IamService.instance = new IamService();
        try {
            CreateCategoryRsp refused = createCategory(client, "refused");
            assertEquals(1, refused.getStatus());
            assertEquals(401, refused.getHttpCode());
        } finally {
            IamService.instance = shared;
        }
    }

    @Test
    void temporaryCredentialsSignCalls() {
        // A duration of 899 throws VodException while 900 succeeds, so 900 is the smallest
        // duration accepted here.
        assertThrows(VodException.class, () -> IamService.getInstance()
                .requestTemporaryCredential(StandIn.USER, StandIn.PASSWORD, StandIn.DOMAIN, 899, client()));
        TemporaryCredential credential = IamService.getInstance()
                .requestTemporaryCredential(StandIn.USER, StandIn.PASSWORD, StandIn.DOMAIN, 900, client());
        assertEquals(0, credential.getStatus(), credential.getErrorMsg());

        VodConfig config = config();
        config.setAuthType("tempAkSk");
        config.setAk(credential.getCredential().getAccess());
        config.setSk(credential.getCredential().getSecret());
        config.setSecurityToken(credential.getCredential().getSecuritytoken());
        assertEquals(0, createCategory(new VodClient(config), "by temporary credentials").getStatus());

        // Only the security token is wrong, yet the call is refused with 401.
        config.setSecurityToken("wrong-token");
        assertEquals(401, createCategory(new VodClient(config), "refused").getHttpCode());
    }
}
