/*
 * Exercises asset operations of AssetService, SmartCoverService and AssetEditService through the
 * inherited client(): publishing and hosting objects from a user bucket, MD5 duplicate checks,
 * audio extraction, review, smart covers, concatenation and cutting. userObject writes bytes into
 * user-bucket through ObsService and returns the ObsObjInfo that requests point at. found counts
 * the asset infos a meta query returns for one id, and authorize sets user-bucket's authorization
 * for an operation value. Each test builds the assets it checks, and a refusal is shown either as
 * an error status in the response or as a thrown ValidatorException or VodException.
 */
package com.huawei.vod.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.common.exception.ValidatorException;
import com.huawei.common.exception.VodException;
import com.huawei.common.obs.model.BucketAuthorizedRequest;
import com.huawei.common.obs.model.FileMeta;
import com.huawei.vod.StandInSupport;
import com.huawei.vod.client.VodClient;
import com.huawei.vod.model.ObsObjInfo;
import com.huawei.vod.model.Review;
import com.huawei.vod.model.asset.ExtractAudioTaskReq;
import com.huawei.vod.model.asset.HostObsAssetReq;
import com.huawei.vod.model.asset.HostObsAssetRsp;
import com.huawei.vod.model.asset.Md5CheckRequest;
import com.huawei.vod.model.asset.Md5CheckRsp;
import com.huawei.vod.model.asset.PublishAssetFromObsReq;
import com.huawei.vod.model.asset.PublishAssetFromObsRsp;
import com.huawei.vod.model.asset.QueryAssetMetaReq;
import com.huawei.vod.model.edit.AssetConcatRsp;
import com.huawei.vod.model.edit.AssetCutRsp;
import com.huawei.vod.model.edit.CreateAssetConcatReq;
import com.huawei.vod.model.edit.CreateAssetCutReq;
import com.huawei.vod.model.review.AssetReviewReq;
import com.huawei.vod.model.review.AssetReviewRsp;
import com.huawei.vod.model.smartCover.CreateSmartCoverReq;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

class AssetTasksTest extends StandInSupport {

    private static final AssetService ASSETS = AssetService.getInstance();

    /**
     * Puts the content into the user's own bucket, which takes unsigned requests.
     */
    private static ObsObjInfo userObject(byte[] content) throws Exception {
        // A random key per call keeps objects written by different calls or tests from overwriting
        // each other in the shared bucket.
        String key = "in/" + UUID.randomUUID() + ".mp4";
        FileMeta meta = new FileMeta(file("user.mp4", content), "video/mp4", "user-bucket", key);
        // The put URL names user-bucket as a host under obs.localhost on STAND_IN's port, so the
        // object lands at the same bucket and key that go into the returned ObsObjInfo.
        ObsService.getInstance().putObject(meta, "http://user-bucket.obs.localhost:" + STAND_IN.port() + "/" + key);
        ObsObjInfo input = new ObsObjInfo();
        input.setBucket("user-bucket");
        input.setObject(key);
        return input;
    }

    private static int found(String assetId) {
        QueryAssetMetaReq req = new QueryAssetMetaReq();
        req.setAssetIds(new String[] {assetId});
        // Returns the list size, so a result of 1 for the single requested id is how the tests
        // confirm that a new asset exists.
        return ASSETS.queryAssetMeta(req, client()).getAssetInfoArray().size();
    }

    private static void authorize(String operation) {
        BucketAuthorizedRequest req = new BucketAuthorizedRequest();
        req.setBucket("user-bucket");
        req.setOperation(operation);
        // Status 0 is asserted here so that a failed authorization change stops the test at its
        // cause, not at a later publish.
        assertEquals(0, ASSETS.bucketAuthorized(req, client()).getStatus());
    }

    @Test
    void assetsFromTheUsersBucketNeedItsAuthorization() throws Exception {
        PublishAssetFromObsReq.UploadAsset item = new PublishAssetFromObsReq.UploadAsset();
        item.setTitle("from obs");
        item.setVideoType("MP4");
        item.setInput(userObject("user video".getBytes()));
        PublishAssetFromObsReq publish = new PublishAssetFromObsReq();
        publish.setUploadAssets(Collections.singletonList(item));
        HostObsAssetReq host = new HostObsAssetReq();
        // Publish and host share the same UploadAsset item, so both read the same user object.
        host.setUploadAssets(Collections.singletonList(item));

        // With operation "0" the publish must come back as status 1 and HTTP 403 in the response
        // rather than as an exception; operation "1" below then lets the same request through.
        authorize("0");
        PublishAssetFromObsRsp refused = ASSETS.publishAssetFromObs(publish, client());
        assertEquals(1, refused.getStatus());
        assertEquals(403, refused.getHttpCode());

        authorize("1");
        PublishAssetFromObsRsp published = ASSETS.publishAssetFromObs(publish, client());
        // The error message is the failure text, so a refused publish shows why it was refused.
        assertEquals(0, published.getStatus(), published.getErrorMsg());
        assertEquals(1, found(published.getUploadAssets().get(0).getAssetId()));
        // Hosting runs after authorization "1" is in place and must also yield an asset that the
        // meta query finds.
        HostObsAssetRsp hosted = ASSETS.hostObsAsset(host, client());
        assertEquals(1, found(hosted.getUploadAssets().get(0).getAssetId()));
    }

    @Test
    void md5CheckFromFileGivenValuesOrUserObject() throws Exception {
        // A random UUID as content makes the MD5 unique to this test, so the asset created next is
        // the only one that can match.
        byte[] video = UUID.randomUUID().toString().getBytes();
        String assetId = createdAsset(video);

        Md5CheckRequest fromFile = new Md5CheckRequest();
        fromFile.setFileUrl(file("same.mp4", video));
        // A file URL makes the check hash that file; content equal to the created asset's bytes
        // must report isDuplicated 1 with exactly that asset id.
        Md5CheckRsp duplicated = ASSETS.checkAssetMd5(fromFile, client());
        assertEquals(1, duplicated.getIsDuplicated());
        assertEquals(Collections.singletonList(assetId), duplicated.getAssetIds());

        Md5CheckRequest given = new Md5CheckRequest();
        given.setMd5(DigestUtils.md5Hex("other content"));
        // "13" is the byte length of "other content"; with a hash and size no asset has,
        // isDuplicated is 0.
        given.setSize("13");
        assertEquals(0, ASSETS.checkAssetMd5(given, client()).getIsDuplicated());

        Md5CheckRequest fromObject = new Md5CheckRequest();
        fromObject.setInput(userObject(video));
        VodClient client = client();
        // Only this client's OBS endpoint is changed, to the local port, so that the object input
        // can be read from user-bucket.
        client.getObsConfig().setEndPoint("http://obs.localhost:" + STAND_IN.port());
        assertEquals(Collections.singletonList(assetId), ASSETS.checkAssetMd5(fromObject, client).getAssetIds());

        Md5CheckRequest md5Only = new Md5CheckRequest();
        md5Only.setMd5(DigestUtils.md5Hex(video));
        // An MD5 with no size is refused by throwing VodException instead of returning an error
        // status.
        assertThrows(VodException.class, () -> ASSETS.checkAssetMd5(md5Only, client()));
    }

    @Test
    void audioReviewAndSmartCoverTasks() {
        String assetId = createdAsset();
        ExtractAudioTaskReq audio = new ExtractAudioTaskReq();
        audio.setAssetId(assetId);
        // The extract-audio response echoes the asset id it was given.
        assertEquals(assetId, ASSETS.extractAudioTask(audio, client()).getAssetId());

        AssetReviewReq review = new AssetReviewReq();
        review.setAssetId(assetId);
        // With only an asset id, validate throws; setting even an empty Review is enough for the
        // task to be created.
        assertThrows(ValidatorException.class, review::validate);
        review.setReview(new Review());
        AssetReviewRsp reviewed = ASSETS.createAssetReviewTask(review, client());
        assertEquals(assetId, reviewed.getAssetId());

        CreateSmartCoverReq cover = new CreateSmartCoverReq();
        // With no asset id the call throws ValidatorException, and the same request succeeds once
        // the id is set.
        assertThrows(ValidatorException.class, () -> SmartCoverService.getInstance().createSmartCoverTask(cover, client()));
        cover.setAssetId(assetId);
        assertEquals(0, SmartCoverService.getInstance().createSmartCoverTask(cover, client()).getStatus());
    }

    @Test
    void concatAndCutMakeNewAssets() {
        CreateAssetConcatReq concat = new CreateAssetConcatReq();
        concat.setTitle("joined");
        concat.setAssetIds(Collections.singletonList(createdAsset()));
        // A list with one asset id is refused, while the two-id list below is accepted.
        assertThrows(ValidatorException.class, () -> AssetEditService.getInstance().createAssetConcat(concat, client()));
        concat.setAssetIds(Arrays.asList(createdAsset(), createdAsset()));
        AssetConcatRsp joined = AssetEditService.getInstance().createAssetConcat(concat, client());
        // Concatenation produces a new asset, found by its own returned id.
        assertEquals(1, found(joined.getAssetId()));

        CreateAssetCutReq cut = new CreateAssetCutReq();
        cut.setAssetId(createdAsset());
        cut.setTitle("cut");
        cut.setStartTime(5);
        cut.setEndTime(5);
        // Start 5 with end 5 gives an empty range and is refused; end 9 gives a range of 4, which
        // is accepted and makes a new asset.
        assertThrows(ValidatorException.class, () -> AssetEditService.getInstance().createAssetCut(cut, client()));
        cut.setEndTime(9);
        AssetCutRsp part = AssetEditService.getInstance().createAssetCut(cut, client());
        assertEquals(1, found(part.getAssetId()));
    }
}
