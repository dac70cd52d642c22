/*
 * Runs one pass through the VOD service: it builds a client, creates a category, writes two small
 * temporary files and creates an asset from them, then publishes the asset, queries its metadata
 * and asks for a signed playback URL. Each step feeds the next. The category id goes into the
 * create request, and the asset id returned by creation goes into the publish, query and signing
 * requests. Each result is printed with its status, and any exception ends the run through main.
 */
import com.huawei.vod.client.VodClient;
import com.huawei.vod.client.VodConfig;
import com.huawei.vod.model.asset.CreateAssetByFileReq;
import com.huawei.vod.model.asset.CreateAssetByFileRsp;
import com.huawei.vod.model.asset.PublishAssetReq;
import com.huawei.vod.model.asset.PublishAssetRsp;
import com.huawei.vod.model.asset.QueryAssetMetaReq;
import com.huawei.vod.model.asset.QueryAssetMetaRsp;
import com.huawei.vod.model.auth.CreateAuthInfoReq;
import com.huawei.vod.model.auth.CreateAuthInfoRsp;
import com.huawei.vod.model.category.CreateCategoryReq;
import com.huawei.vod.model.category.CreateCategoryRsp;
import com.huawei.vod.service.AssetService;
import com.huawei.vod.service.CategoryService;
import com.huawei.vod.service.UrlAuthService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

/**
 * Creates a category, uploads a small video with a cover into it, publishes the asset, queries it
 * and signs a playback URL. The argument is the URL of the service, e.g. http://localhost:9530.
 */
public class VodExample {

    public static void main(String[] args) throws Exception {
        VodConfig config = new VodConfig();
        config.setEndPoint(args.length > 0 ? args[0] : "http://localhost:9530");
        config.setAk("standin-ak");
        config.setSk("standin-sk");
        config.setProjectId("example-project");
        // The one-argument constructor passes a null ClientConfig, so RetrofitUtil builds clients
        // without a proxy.
        VodClient client = new VodClient(config);

        CreateCategoryReq categoryReq = new CreateCategoryReq();
        categoryReq.setName("examples");
        // The id in this response is what places the asset in this category further down.
        CreateCategoryRsp category = CategoryService.getInstance().createAssetCategory(categoryReq, client);
        System.out.println("category: status " + category.getStatus() + ", id " + category.getId()
                + ", name " + category.getName());

        // The files are written into a new temporary directory and hold short text rather than
        // real media.
        Path folder = Files.createTempDirectory("vod-example");
        Path video = Files.write(folder.resolve("hello.mp4"), "a small video".getBytes(StandardCharsets.UTF_8));
        Path cover = Files.write(folder.resolve("hello.jpg"), "a small cover".getBytes(StandardCharsets.UTF_8));
        CreateAssetByFileReq createReq = new CreateAssetByFileReq();
        createReq.setTitle("Hello");
        createReq.setCategoryId(category.getId());
        createReq.setVideoName("hello.mp4");
        // VodConfig.getVideoContentType maps "MP4", in any case, to video/mp4; a type outside its
        // table falls back to application/octet-stream.
        createReq.setVideoType("MP4");
        createReq.setVideoFileUrl(video.toString());
        createReq.setCoverType("JPG");
        createReq.setCoverFileUrl(cover.toString());
        // BaseResponse sets status to 0 on success. On any other status the error message is
        // printed, and the run still goes on with whatever asset id came back.
        CreateAssetByFileRsp created = AssetService.getInstance().createAssetByFileAuto(createReq, client);
        System.out.println("created and uploaded: status " + created.getStatus() + ", asset " + created.getAssetId()
                + (created.getStatus() == 0 ? "" : ", error " + created.getErrorMsg()));

        PublishAssetReq publishReq = new PublishAssetReq();
        // Publishing takes a list of ids, so the single id is wrapped. The get(0) in the print
        // below reads the one entry and throws IndexOutOfBoundsException if the answer's list is
        // empty.
        publishReq.setAssetId(Collections.singletonList(created.getAssetId()));
        PublishAssetRsp published = AssetService.getInstance().publishAssets(publishReq, client);
        System.out.println("published: status " + published.getStatus() + ", asset status "
                + published.getAssetInfoArray().get(0).getStatus());

        QueryAssetMetaReq queryReq = new QueryAssetMetaReq();
        // The metadata query takes an array of ids, unlike the list that publishing takes.
        queryReq.setAssetIds(new String[] {created.getAssetId()});
        QueryAssetMetaRsp meta = AssetService.getInstance().queryAssetMeta(queryReq, client);
        // This assumes at least one asset info in the answer; the chained getters below likewise
        // assume a base info, metadata and one cover entry.
        QueryAssetMetaRsp.AssetInfo info = meta.getAssetInfoArray().get(0);
        System.out.println("queried: status " + meta.getStatus() + ", title " + info.getBaseInfo().getTitle()
                + ", asset status " + info.getStatus() + ", video size " + info.getBaseInfo().getMetaData().getVideoSize()
                + ", cover " + info.getBaseInfo().getCoverInfoArray().get(0).getCoverUrl());

        CreateAuthInfoReq authReq = new CreateAuthInfoReq();
        // The URL to sign carries the asset id in its path, and the same id is also sent on its
        // own.
        authReq.setUrl("http://play.example.com/" + created.getAssetId() + "/index.m3u8");
        authReq.setAssetId(created.getAssetId());
        authReq.setUserIp("127.0.0.1");
        authReq.setKey("0123456789abcdef");
        CreateAuthInfoRsp signed = UrlAuthService.getInstance().createAuthInfoUrl(authReq, client);
        System.out.println("signed playback URL: status " + signed.getStatus() + ", " + signed.getUrl());
        // The upload pool of ObsService keeps its threads, so the program ends here explicitly.
        System.exit(0);
    }
}
