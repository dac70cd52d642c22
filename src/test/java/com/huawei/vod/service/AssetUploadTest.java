/*
 * Tests uploading assets through AssetService and ObsService: the Auto methods create the asset
 * and send the video, cover and subtitle files themselves, while the plain methods only hand back
 * upload URLs. meta reads one asset's info through a meta query, and Listener records multipart
 * callbacks so the large-video tests can check their order and progress percentages. Further tests
 * cover replacing a cover, listing an uploaded part, validation failures, and the FAILED status
 * left after a video file that cannot be read.
 */
package com.huawei.vod.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.common.exception.ValidatorException;
import com.huawei.common.obs.model.FileMeta;
import com.huawei.obs.services.model.PartEtag;
import com.huawei.obs.services.model.UploadPartResult;
import com.huawei.vod.StandInSupport;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.asset.ConfirmAssetUploadReq;
import com.huawei.vod.model.asset.CreateAssetByFileReq;
import com.huawei.vod.model.asset.CreateAssetByFileRsp;
import com.huawei.vod.model.asset.Md5CheckRequest;
import com.huawei.vod.model.asset.QueryAssetMetaReq;
import com.huawei.vod.model.asset.QueryAssetMetaRsp;
import com.huawei.vod.model.asset.SubtitleReq;
import com.huawei.vod.model.asset.UploadAssetReq;
import com.huawei.vod.model.asset.UploadAssetRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class AssetUploadTest extends StandInSupport {

    private static final AssetService ASSETS = AssetService.getInstance();

    /**
     * Takes the first entry, so it throws if the query returns no asset info for the id.
     */
    private static QueryAssetMetaRsp.AssetInfo meta(String assetId) {
        QueryAssetMetaReq req = new QueryAssetMetaReq();
        req.setAssetIds(new String[] {assetId});
        return ASSETS.queryAssetMeta(req, client()).getAssetInfoArray().get(0);
    }

    /**
     * Records what a multipart upload reports.
     */
    private static final class Listener implements ObsService.OnPartEtagUploadedListener {
        /**
         * Init, complete and error events share one list in arrival order, while per-part percents
         * go into their own list so the parts can be counted.
         */
        final List<String> events = new ArrayList<>();
        final List<Integer> percents = new ArrayList<>();

        @Override
        public void onInitMultiUploadPart(String uploadId) {
            events.add("init " + uploadId);
        }

        @Override
        public void onUploadEachPart(PartEtag partEtag, int percent, String uploadId) {
            percents.add(percent);
        }

        @Override
        public void onCompleteMultiUpload(String uploadId) {
            events.add("complete " + uploadId);
        }

        @Override
        public void onError(Throwable throwable) {
            // Errors are recorded as events, so any error breaks the two-event check and the list
            // is printed as the failure text.
            events.add("error " + throwable);
        }
    }

    @Test
    void createAssetByFileAutoUploadsVideoCoverAndSubtitle() {
        // The video content is 11 bytes, the size the metadata check below expects.
        CreateAssetByFileReq req = assetReq("with cover", "small video".getBytes());
        req.setCoverType("JPG");
        req.setCoverFileUrl(file("cover.jpg", "cover".getBytes()));
        SubtitleReq subtitle = new SubtitleReq();
        subtitle.setId(1);
        subtitle.setType("SRT");
        subtitle.setLanguage("CN");
        req.setSubtitles(Collections.singletonList(subtitle));
        req.setSubtitleFileUrl(file("subtitle.srt", "1\n00:00:00,000 --> 00:00:01,000\nhi\n".getBytes()));

        CreateAssetByFileRsp rsp = ASSETS.createAssetByFileAuto(req, client());

        assertEquals(0, rsp.getStatus(), rsp.getErrorMsg());
        // Null upload URLs show the Auto method sent every file itself instead of handing URLs
        // back.
        assertNull(rsp.getVideoUploadUrl());
        assertNull(rsp.getCoverUploadUrl());
        assertNull(rsp.getSubtitleUploadUrls());
        QueryAssetMetaRsp.AssetInfo info = meta(rsp.getAssetId());
        // CREATED here, against CREATING in the URL-only test, shows the asset was completed after
        // the uploads.
        assertEquals("CREATED", info.getStatus());
        assertEquals(11, info.getBaseInfo().getMetaData().getVideoSize());
        // The cover URL ends with the given cover type, cover.JPG, not with the local name
        // cover.jpg.
        assertTrue(info.getBaseInfo().getCoverInfoArray().get(0).getCoverUrl().endsWith("/cover.JPG"));
        assertEquals("CN", info.getBaseInfo().getSubtitleInfo().get(0).getLanguage());
    }

    private static void uploadLargeVideo(boolean concurrency) {
        // The five percent reports below fit 5 MiB parts over 21 MiB plus 3 bytes: four full parts
        // and a last one of 1 MiB plus 3 bytes.
        byte[] video = new byte[21 * 1024 * 1024 + 3];
        // Random bytes make the MD5 unique, so the final duplicate check can match only this
        // upload.
        new Random().nextBytes(video);
        CreateAssetByFileReq req = assetReq("large", video);
        VodClient client = client();
        client.getObsConfig().setPartSize(5);
        client.getObsConfig().setConcurrency(concurrency);
        Listener listener = new Listener();

        // The listener is passed in so the multipart callbacks are recorded.
        CreateAssetByFileRsp rsp = ASSETS.createAssetByFileAuto(req, client, listener);

        assertEquals(0, rsp.getStatus(), rsp.getErrorMsg());
        assertEquals(2, listener.events.size(), listener.events.toString());
        // The upload id reported at init must be the same one reported at completion.
        String uploadId = listener.events.get(0).substring("init ".length());
        assertEquals("complete " + uploadId, listener.events.get(1));
        assertEquals(5, listener.percents.size());
        // Percents must never decrease from one part to the next, and the last one must be 100.
        for (int i = 1; i < 5; i++) {
            assertTrue(listener.percents.get(i - 1) <= listener.percents.get(i), listener.percents.toString());
        }
        assertEquals(100, listener.percents.get(4));
        Md5CheckRequest check = new Md5CheckRequest();
        check.setFileUrl(req.getVideoFileUrl());
        // A duplicate check on the local file finding exactly this asset shows the assembled parts
        // match the original bytes.
        assertEquals(Collections.singletonList(rsp.getAssetId()), ASSETS.checkAssetMd5(check, client).getAssetIds());
    }

    @Test
    void largeVideoGoesInSequentialParts() {
        uploadLargeVideo(false);
    }

    @Test
    void largeVideoGoesInConcurrentParts() {
        uploadLargeVideo(true);
    }

    @Test
    void createAssetByFileOnlyAsksForUploadUrls() {
        // Without Auto, the asset is created and a video upload URL returned but nothing is sent,
        // so the asset stays CREATING.
        UploadAssetRsp rsp = ASSETS.createAssetByFile(assetReq("urls only", "video".getBytes()), client());
        assertEquals(0, rsp.getStatus());
        assertNotNull(rsp.getAssetId());
        assertNotNull(rsp.getVideoUploadUrl());
        assertEquals("CREATING", meta(rsp.getAssetId()).getStatus());

        ConfirmAssetUploadReq confirm = new ConfirmAssetUploadReq();
        confirm.setAssetId(rsp.getAssetId());
        confirm.setStatus("CREATED");
        // Confirming CREATED while no video was ever uploaded gives status 1.
        assertEquals(1, ASSETS.confirmAssetUpload(confirm, client()).getStatus());
    }

    @Test
    void uploadAssetReplacesTheCover() {
        String assetId = createdAsset();
        UploadAssetReq req = new UploadAssetReq();
        req.setAssetId(assetId);
        req.setCoverType("PNG");
        req.setCoverFileUrl(file("cover.png", "new cover".getBytes()));

        // uploadAssetAuto sends the new cover itself, so no cover URL comes back and the stored
        // cover ends with cover.PNG.
        UploadAssetRsp uploaded = ASSETS.uploadAssetAuto(req, client());
        assertEquals(0, uploaded.getStatus(), uploaded.getErrorMsg());
        assertNull(uploaded.getCoverUploadUrl());
        assertTrue(meta(assetId).getBaseInfo().getCoverInfoArray().get(0).getCoverUrl().endsWith("/cover.PNG"));

        // The same request through uploadAsset only asks for URLs; with a cover and no video it
        // gets a cover URL and no video URL.
        UploadAssetRsp urls = ASSETS.uploadAsset(req, client());
        assertNotNull(urls.getCoverUploadUrl());
        assertNull(urls.getVideoUploadUrl());
    }

    @Test
    void listPartsListsAnUploadedPart() throws Exception {
        VodClient client = client();
        FileMeta meta = new FileMeta(file("part.mp4", "one part".getBytes()), "video/mp4", "vod-bucket", "parts/part.mp4");
        // The same FileMeta goes through init, uploadPart and listParts, and the part number set
        // on it after init selects the part being sent.
        ObsService.getInstance().initMultipartUpload(meta, client);
        meta.setPartNumber(1);
        UploadPartResult uploaded = ObsService.getInstance().uploadPart(meta, client);

        List<PartEtag> parts = ObsService.getInstance().listParts(meta, client).getParts();

        assertEquals(1, parts.size());
        assertEquals(1, parts.get(0).getPartNumber());
        // The listed part must carry the ETag that uploadPart returned.
        assertEquals(uploaded.getEtag(), parts.get(0).getEtag());
    }

    @Test
    void invalidRequestsAreRefusedBeforeAnyCall() {
        CreateAssetByFileReq noTitle = assetReq(null, "video".getBytes());
        // A null title is refused by throwing ValidatorException rather than by an error response.
        assertThrows(ValidatorException.class, () -> ASSETS.createAssetByFileAuto(noTitle, client()));
        CreateAssetByFileReq noFile = assetReq("no file", "video".getBytes());
        noFile.setVideoFileUrl(null);
        assertThrows(ValidatorException.class, () -> ASSETS.createAssetByFileAuto(noFile, client()));
    }

    @Test
    void failedVideoUploadMarksTheAssetFailed() {
        CreateAssetByFileReq req = assetReq("missing video", "video".getBytes());
        // Appending .missing points the video at a file that does not exist, so the asset is
        // created but its upload fails.
        req.setVideoFileUrl(req.getVideoFileUrl() + ".missing");

        CreateAssetByFileRsp rsp = ASSETS.createAssetByFileAuto(req, client());

        assertEquals(1, rsp.getStatus());
        // The failed response still carries the asset id, and the asset is marked FAILED.
        assertEquals("FAILED", meta(rsp.getAssetId()).getStatus());
    }
}
