/*
 * Checks request rules that need no server: CreateAssetByFileReq validation with and without the
 * file check, and the content types VodConfig gives for video and cover types. It also checks the
 * order and filtering of QueryAssetMetaReq.toQueryMap and the refusal of requests that lack
 * required values.
 */
package com.huawei.vod.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.common.exception.ValidatorException;
import com.huawei.vod.client.VodConfig;
import com.huawei.vod.model.asset.CreateAssetByFileReq;
import com.huawei.vod.model.asset.Md5CheckRequest;
import com.huawei.vod.model.asset.QueryAssetMetaReq;
import com.huawei.vod.model.auth.CreateDomainAuthInfoReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RequestRulesTest {

    @Test
    void createAssetChecksTypesAndTheFilesItUploads() {
        CreateAssetByFileReq req = new CreateAssetByFileReq();
        req.setTitle("t");
        req.setVideoName("v.mov");
        req.setVideoType("mov");
        // validate(false) passes without a file URL, while the plain validate, run next, throws
        // until videoFileUrl is set.
        req.validate(false);
        assertThrows(ValidatorException.class, req::validate);
        req.setVideoFileUrl("v.mov");
        req.validate();
        // A cover type with no cover file URL makes validate throw while validate(false) passes;
        // GIF and AVI below are refused even by validate(false).
        req.setCoverType("jpg");
        assertThrows(ValidatorException.class, req::validate);
        req.validate(false);
        req.setCoverType("GIF");
        assertThrows(ValidatorException.class, () -> req.validate(false));
        req.setVideoType("AVI");
        req.setCoverType(null);
        assertThrows(ValidatorException.class, () -> req.validate(false));
    }

    @Test
    void contentTypesFollowTheTypeInAnyCase() {
        assertEquals("video/quicktime", VodConfig.getVideoContentType("mov"));
        assertEquals("image/png", VodConfig.getCoverContentType("Png"));
        assertEquals("application/octet-stream", VodConfig.getVideoContentType("AVI"));
    }

    @Test
    void queryMapRepeatsIdsInOrderAndLeavesOutEmptyPaging() {
        QueryAssetMetaReq req = new QueryAssetMetaReq("asset_id=b&asset_id=a&asset_id=b&page=0&size=5");
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : req.toQueryMap().entrySet()) {
            pairs.add(entry.getKey() + "=" + entry.getValue());
        }
        // The pairs come out with the asset_id values sorted and the duplicate b kept; page=0 is
        // dropped while size=5 stays.
        assertEquals("[asset_id=a, asset_id=b, asset_id=b, size=5]", pairs.toString());
    }

    @Test
    void requestsWithoutWhatTheyNeedAreRefused() {
        assertThrows(ValidatorException.class, new Md5CheckRequest()::validate);
        CreateDomainAuthInfoReq noPath = new CreateDomainAuthInfoReq();
        noPath.setOriginalUrl("http://cdn.example.com");
        noPath.setKey("0123456789abcdef");
        noPath.setDomainName("cdn.example.com");
        // build finds no path in a URL that has only a host, so pathFromOriginUrl stays null and
        // validate refuses the request.
        noPath.build();
        assertThrows(ValidatorException.class, noPath::validate);
    }
}
