/*
 * Gives tests a shared StandIn server, plus helpers that build a client against it, write temp
 * files and create uploaded assets. STAND_IN starts once when the class loads. config points both
 * the VOD and IAM endpoints at its url with the StandIn keys, so every client in a test run talks
 * to that one server. createdAsset chains assetReq, which writes the video to a temp file, with
 * createAssetByFileAuto and checks for a status of 0.
 */
package com.huawei.vod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.vod.client.VodClient;
import com.huawei.vod.client.VodConfig;
import com.huawei.vod.model.asset.CreateAssetByFileReq;
import com.huawei.vod.model.asset.CreateAssetByFileRsp;
import com.huawei.vod.service.AssetService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import standin.StandIn;

/**
 * Base of the tests that run against the stand-in server. One server serves the whole test run,
 * since IamService caches its token process-wide.
 */
public abstract class StandInSupport {

    /**
     * A static field, so one server is created when the class loads and is shared by all
     * subclasses.
     */
    protected static final StandIn STAND_IN = StandIn.start(0);

    protected static VodConfig config() {
        VodConfig config = new VodConfig();
        config.setEndPoint(STAND_IN.url());
        config.setAk(StandIn.AK);
        config.setSk(StandIn.SK);
        config.setProjectId("test-project");
        config.setIamEndPoint(STAND_IN.url());
        return config;
    }

    protected static VodClient client() {
        return new VodClient(config());
    }

    protected static String file(String name, byte[] data) {
        try {
            Path folder = Files.createTempDirectory("vod-test");
            folder.toFile().deleteOnExit();
            return Files.write(folder.resolve(name), data).toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static CreateAssetByFileReq assetReq(String title, byte[] video) {
        CreateAssetByFileReq req = new CreateAssetByFileReq();
        req.setTitle(title);
        req.setVideoName("video.mp4");
        req.setVideoType("MP4");
        // Each call writes into a new temp folder, so repeated names such as video.mp4 do not
        // clash.
        req.setVideoFileUrl(file("video.mp4", video));
        return req;
    }

    /**
     * Creates and uploads an asset with the video, confirmed CREATED.
     */
    protected static String createdAsset(byte[] video) {
        CreateAssetByFileRsp rsp = AssetService.getInstance().createAssetByFileAuto(assetReq("test", video), client());
        assertEquals(0, rsp.getStatus(), rsp.getErrorMsg());
        return rsp.getAssetId();
    }

    protected static String createdAsset() {
        // A random UUID as content gives each asset distinct video bytes.
        return createdAsset(UUID.randomUUID().toString().getBytes());
    }
}
