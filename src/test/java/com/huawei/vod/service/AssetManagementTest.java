/*
 * Runs AssetService operations against the StandIn server through StandInSupport; each test
 * creates fresh assets with createdAsset and checks the result through a second query. statuses
 * reads the meta for given ids and details reads one asset's details. These two helpers confirm
 * that publish, update, delete, process and preheat took effect. The last tests check that a
 * temporary authority sign string splits into domain, key id, expiry and signature, and that an
 * unknown asset returns the service error fields.
 */
package com.huawei.vod.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.vod.StandInSupport;
import com.huawei.vod.model.asset.AssetAuthorityReq;
import com.huawei.vod.model.asset.AssetProcessReq;
import com.huawei.vod.model.asset.DeleteAssetReq;
import com.huawei.vod.model.asset.DeleteAssetRsp;
import com.huawei.vod.model.asset.PreheatingAssetReq;
import com.huawei.vod.model.asset.PreheatingAssetRsp;
import com.huawei.vod.model.asset.PublishAssetReq;
import com.huawei.vod.model.asset.QueryAssetDetailReq;
import com.huawei.vod.model.asset.QueryAssetDetailRsp;
import com.huawei.vod.model.asset.QueryAssetListReq;
import com.huawei.vod.model.asset.QueryAssetListRsp;
import com.huawei.vod.model.asset.QueryAssetMetaReq;
import com.huawei.vod.model.asset.QueryAssetMetaRsp;
import com.huawei.vod.model.asset.QueryPreheatingAssetReq;
import com.huawei.vod.model.asset.UpdateAssetMetaReq;
import com.huawei.vod.model.asset.V11QueryAssetTempAuthorityReq;
import com.huawei.vod.model.asset.V11QueryAssetTempAuthorityRsp;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class AssetManagementTest extends StandInSupport {

    /**
     * One shared AssetService from getInstance, used by every test here.
     */
    private static final AssetService ASSETS = AssetService.getInstance();

    private static List<String> statuses(String... assetIds) {
        QueryAssetMetaReq req = new QueryAssetMetaReq();
        req.setAssetIds(assetIds);
        // Maps each returned asset to its status, in the order the server returns them; an empty
        // list means no asset matched.
        return ASSETS.queryAssetMeta(req, client()).getAssetInfoArray().stream()
                .map(QueryAssetMetaRsp.AssetInfo::getStatus).collect(Collectors.toList());
    }

    private static QueryAssetDetailRsp details(String assetId) {
        QueryAssetDetailReq req = new QueryAssetDetailReq();
        req.setAssetId(assetId);
        return ASSETS.queryAssetDetails(req, client());
    }

    @Test
    void publishThenUnpublish() {
        PublishAssetReq req = new PublishAssetReq();
        // One request carries both ids, so publish and unpublish act on the pair together.
        req.setAssetId(Arrays.asList(createdAsset(), createdAsset()));
        assertEquals(0, ASSETS.publishAssets(req, client()).getStatus());
        String[] ids = req.getAssetId().toArray(new String[0]);
        assertEquals(Arrays.asList("PUBLISHED", "PUBLISHED"), statuses(ids));
        assertEquals(0, ASSETS.unpublishAssets(req, client()).getStatus());
        // Unpublishing returns the assets to CREATED, the status that createdAsset leaves them in.
        assertEquals(Arrays.asList("CREATED", "CREATED"), statuses(ids));
    }

    @Test
    void updateAssetMetaChangesTitleAndDescription() {
        String assetId = createdAsset();
        UpdateAssetMetaReq req = new UpdateAssetMetaReq();
        req.setAssetId(assetId);
        req.setTitle("new title");
        req.setDescription("new description");
        assertEquals(0, ASSETS.updateAssetMeta(req, client()).getStatus());
        // Reads back through details rather than the update response, so the check shows the
        // change was stored.
        QueryAssetDetailRsp.BaseInfo baseInfo = details(assetId).getBaseInfo();
        assertEquals("new title", baseInfo.getTitle());
        assertEquals("new description", baseInfo.getDescription());
    }

    @Test
    void deleteAssetsRemovesEach() {
        String[] ids = {createdAsset(), createdAsset()};
        DeleteAssetReq req = new DeleteAssetReq();
        req.setAssetIds(ids);
        DeleteAssetRsp rsp = ASSETS.deleteAssets(req, client());
        // There is one result per id; only the first result's status is checked.
        assertEquals(2, rsp.getDeleteResultArray().size());
        assertEquals("DELETED", rsp.getDeleteResultArray().get(0).getStatus());
        // Deleted ids no longer come back from the meta query, so the status list is empty.
        assertTrue(statuses(ids).isEmpty());
    }

    @Test
    void processAssetRecordsTheTranscoding() {
        String assetId = createdAsset();
        AssetProcessReq req = new AssetProcessReq();
        req.setAssetId(assetId);
        req.setTemplateGroupName("hls-group");
        // The process response echoes the asset id; the template group and an HLS output then show
        // in the details.
        assertEquals(assetId, ASSETS.processAsset(req, client()).getAssetId());
        QueryAssetDetailRsp.TranscodeInfo transcodeInfo = details(assetId).getTranscodeInfo();
        assertEquals("hls-group", transcodeInfo.getTemplateGroupName());
        assertEquals(QueryAssetDetailRsp.Output.PlayTypeEnum.HLS, transcodeInfo.getOutput().get(0).getPlayType());
        assertTrue(transcodeInfo.getOutput().get(0).getUrl().contains(assetId));
    }

    @Test
    void preheatingTaskSucceeds() {
        PreheatingAssetReq req = new PreheatingAssetReq();
        req.setAssetId(createdAsset());
        PreheatingAssetRsp rsp = ASSETS.preheatingAsset(req, client());
        assertNotNull(rsp.getTaskId());
        QueryPreheatingAssetReq query = new QueryPreheatingAssetReq();
        query.setTaskId(rsp.getTaskId());
        // The task id from the preheat response is the only input to the query, and the task is
        // expected to report SUCCEED already.
        assertEquals("SUCCEED", ASSETS.queryPreheatingAsset(query, client()).getTaskStatus());
    }

    @Test
    void queryAssetsByIdsStatusAndQueryString() {
        String first = createdAsset();
        String second = createdAsset();
        // Both ids, passed out of creation order, must give two entries.
        assertEquals(2, statuses(second, first).size());

        // The same ids as a raw query string go through QueryAssetMetaReq's string constructor.
        QueryAssetMetaRsp fromString = ASSETS.queryAssetMeta(
                new QueryAssetMetaReq("asset_id=" + second + "&asset_id=" + first), client());
        assertEquals(2, fromString.getAssetInfoArray().size());

        QueryAssetMetaReq byStatus = new QueryAssetMetaReq();
        byStatus.setStatus(new String[] {"CREATED"});
        List<QueryAssetMetaRsp.AssetInfo> created = ASSETS.queryAssetMeta(byStatus, client()).getAssetInfoArray();
        assertFalse(created.isEmpty());
        // Every asset returned by the status filter must carry the filtered status.
        assertTrue(created.stream().allMatch(info -> "CREATED".equals(info.getStatus())));

        // size=1 caps the page at one asset, while total still counts every match, including at
        // least the two assets made above.
        QueryAssetListReq list = new QueryAssetListReq("status=CREATED&size=1");
        QueryAssetListRsp page = ASSETS.queryAssetList(list, client());
        assertEquals(1, page.getAssets().size());
        assertTrue(page.getTotal() >= 2);
    }

    private static void assertDecomposes(V11QueryAssetTempAuthorityRsp rsp) {
        assertEquals(0, rsp.getStatus(), rsp.getErrorMsg());
        V11QueryAssetTempAuthorityRsp.DecomposedSignature signature = rsp.decomposeSignature();
        // Follows the domain rule of decomposeSignature: the bucket label is cut off, leaving
        // obs.localhost and the server's port.
        assertEquals("http://obs.localhost:" + STAND_IN.port(), signature.getDomain());
        assertEquals("standin-obs-ak", signature.getAWSAccessKeyId());
        // Expires is in seconds, so it is compared with the current milliseconds divided by 1000.
        assertTrue(Long.parseLong(signature.getExpires()) > System.currentTimeMillis() / 1000);
        // No % remains because decomposeSignature URL-decodes each value.
        assertFalse(signature.getSignature().contains("%"));
    }

    @Test
    void authorityGivesASignatureForTheObject() {
        AssetAuthorityReq req = new AssetAuthorityReq();
        req.setBucketName("vod-bucket");
        req.setObjectKey("some/object.mp4");
        req.setHttpVerb("PUT");
        // The sign string of the plain authority response is copied into a V11 response so that
        // decomposeSignature can split it.
        V11QueryAssetTempAuthorityRsp v10 = new V11QueryAssetTempAuthorityRsp();
        v10.setSignStr(ASSETS.queryAssetAuthority(req, client()).getSignStr());
        assertDecomposes(v10);

        V11QueryAssetTempAuthorityReq v11 = new V11QueryAssetTempAuthorityReq();
        v11.setBucketName("vod-bucket");
        v11.setObjectKey("some/object.mp4");
        v11.setHttpVerb("PUT");
        // The V11 request adds a part number and an upload id to the same bucket, key and verb.
        v11.setPartNumber(2);
        v11.setUploadId("upload");
        assertDecomposes(ASSETS.v11QueryAssetAuthority(v11, client()));
    }

    @Test
    void unknownAssetGivesTheServiceError() {
        QueryAssetDetailRsp rsp = details("no-such-asset");
        // The error arrives in the response fields without an exception being thrown, and its
        // message names the missing id.
        assertEquals(1, rsp.getStatus());
        assertEquals(404, rsp.getHttpCode());
        assertEquals("VOD.10053", rsp.getErrorCode());
        assertTrue(rsp.getErrorMsg().contains("no-such-asset"));
    }
}
