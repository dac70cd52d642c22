// Stand-in for the video-on-demand (VOD) service: keeps assets, categories and tasks in memory
// and answers from them and from the request. It is not a rebuild of the real service.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;

final class Vod {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Obs obs;

    private final Map<String, Asset> assets = Collections.synchronizedMap(new LinkedHashMap<>());

    private final Map<Integer, JsonObject> categories = new ConcurrentHashMap<>();

    private final Set<String> preheatingTasks = ConcurrentHashMap.newKeySet();

    /** The user's buckets that VOD may read. */
    private final Set<String> authorizedBuckets = ConcurrentHashMap.newKeySet();

    private int lastCategoryId;

    /**
     * An asset: its metadata, the keys of its files in the VOD bucket and, once confirmed, the size
     * and MD5 of its video.
     */
    private static final class Asset {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final long created = LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC);
        String title;
        String description;
        String tags;
        int categoryId;
        String videoName;
        String videoType;
        String status = "CREATING";
        String reviewStatus = "UN_REVIEW";
        String videoKey;
        String coverKey;
        final List<JsonObject> subtitles = new ArrayList<>();
        long size;
        long duration;
        String md5;
        JsonObject transcodeInfo;
        String dk;
    }

    Vod(Obs obs) {
        this.obs = obs;
    }

    void handle(HttpExchange exchange, byte[] bytes) throws IOException {
        String[] segments = exchange.getRequestURI().getPath().split("/", 4);
        String route = exchange.getRequestMethod() + " /" + (segments.length > 3 ? segments[3] : "");
        JsonObject body = StandIn.parse(bytes);
        Map<String, List<String>> query = StandIn.query(exchange);
        Object answer;
        synchronized (this) {
            answer = answer(route, body, query);
        }
        StandIn.send(exchange, 200, answer);
    }

    private Object answer(String route, JsonObject body, Map<String, List<String>> query) {
        switch (route) {
            case "POST /asset":
                return create(body);
            case "PUT /asset":
                return uploadUrls(asset(StandIn.string(body, "asset_id")), body);
            case "DELETE /asset":
                return delete(query);
            case "POST /asset/status/uploaded":
                return confirm(body);
            case "POST /asset/status/publish":
                return setStatus(body, "PUBLISHED");
            case "POST /asset/status/unpublish":
                return setStatus(body, "CREATED");
            case "GET /asset/info":
                return StandIn.json("asset_info_array", select(query).stream().map(this::assetInfo).collect(Collectors.toList()));
            case "PUT /asset/info":
                return update(body);
            case "GET /asset/list":
                return list(query);
            case "GET /asset/details":
                return details(query);
            case "POST /asset/process":
                // Nothing is transcoded in this stub: one HLS output is recorded at once and its
                // index file is never written, whereas the real service transcodes in the
                // background and reports outputs only when that finishes.
                return process(body);
            case "POST /asset/preheating":
                return preheat(body);
            case "GET /asset/preheating":
                return preheatingTask(query);
            case "GET /asset/authority":
                return authority(query);
            case "PUT /asset/authority":
                return authorizeBucket(body);
            case "POST /asset/reproduction":
                return reproduce(body);
            case "POST /asset/extract_audio":
                // No audio is extracted in this stub; the answer only echoes the asset id, unlike
                // the real service, which produces an audio file.
                return StandIn.json("asset_id", asset(StandIn.string(body, "asset_id")).id);
            case "POST /asset/smart_cover":
                // No cover is generated in this stub; only the asset's existence is checked,
                // unlike the real service, which makes covers from the video's frames.
                asset(StandIn.string(body, "asset_id"));
                return new JsonObject();
            case "POST /asset/review":
                return review(body);
            case "POST /asset/concat":
                return concat(body);
            case "POST /asset/split":
                return split(body);
            case "GET /asset/duplication":
                return duplication(query);
            case "GET /asset/cdn-statistics":
                return StandIn.json("stat_type", StandIn.first(query, "stat_type"),
                        "values", statistics(query, new ArrayList<>(assets.values())));
            case "GET /asset/vod-statistics":
                return StandIn.json("asset_id", StandIn.first(query, "asset_id"), "values",
                        statistics(query, Collections.singletonList(asset(StandIn.first(query, "asset_id")))));
            case "GET /asset/top-statistics":
                return top(query);
            case "POST /asset/category":
                return createCategory(body);
            case "PUT /asset/category":
                category(body.get("id").getAsInt()).addProperty("name", StandIn.string(body, "name"));
                return new JsonObject();
            case "GET /asset/category":
                return childCategories(Integer.parseInt(StandIn.first(query, "id")));
            case "DELETE /asset/category":
                return deleteCategory(Integer.parseInt(StandIn.first(query, "id")));
            case "GET /asset/ciphers":
                return cipher(asset(StandIn.first(query, "asset_id")));
            default:
                throw new StandIn.Fail(404, "VOD.10404", "No such API: " + route);
        }
    }

    private Asset asset(String assetId) {
        Asset asset = assetId == null ? null : assets.get(assetId);
        if (asset == null) {
            throw new StandIn.Fail(404, "VOD.10053", "The asset does not exist: " + assetId);
        }
        return asset;
    }

    private static StandIn.Fail badRequest(String message) {
        return new StandIn.Fail(400, "VOD.10001", message);
    }

    private JsonObject create(JsonObject body) {
        for (String required : new String[] {"title", "video_name", "video_type"}) {
            if (StandIn.string(body, required) == null || StandIn.string(body, required).isEmpty()) {
                throw badRequest(required + " is required");
            }
        }
        Asset asset = new Asset();
        asset.title = StandIn.string(body, "title");
        asset.description = StandIn.string(body, "description");
        asset.tags = StandIn.string(body, "tags");
        asset.categoryId = body.has("category_id") ? body.get("category_id").getAsInt() : 0;
        assets.put(asset.id, asset);
        return uploadUrls(asset, body);
    }

    /**
     * Upload URLs, signed for PUT, of the video, cover and subtitles that the body names.
     */
    private JsonObject uploadUrls(Asset asset, JsonObject body) {
        JsonObject answer = StandIn.json("asset_id", asset.id);
        if (StandIn.string(body, "video_name") != null) {
            asset.videoName = StandIn.string(body, "video_name");
            asset.videoType = StandIn.string(body, "video_type");
            asset.videoKey = asset.id + "/" + asset.videoName;
            answer.addProperty("video_upload_url", uploadUrl(asset.videoKey));
        }
        if (StandIn.string(body, "cover_type") != null) {
            asset.coverKey = asset.id + "/cover." + StandIn.string(body, "cover_type");
            answer.addProperty("cover_upload_url", uploadUrl(asset.coverKey));
        }
        if (body.has("subtitles")) {
            JsonArray urls = new JsonArray();
            for (JsonElement element : body.getAsJsonArray("subtitles")) {
                JsonObject subtitle = element.getAsJsonObject();
                String key = asset.id + "/subtitle_" + StandIn.string(subtitle, "id") + "." + StandIn.string(subtitle, "type");
                subtitle.addProperty("key", key);
                asset.subtitles.add(subtitle);
                urls.add(uploadUrl(key));
            }
            answer.add("subtitle_upload_urls", urls);
        }
        return answer;
    }

    private String uploadUrl(String key) {
        return obs.signedUrl("PUT", Obs.VOD_BUCKET, key, null, null, null);
    }

    private JsonObject confirm(JsonObject body) {
        Asset asset = asset(StandIn.string(body, "asset_id"));
        if ("CREATED".equals(StandIn.string(body, "status"))) {
            byte[] video = obs.get(Obs.VOD_BUCKET, asset.videoKey);
            if (video == null) {
                throw badRequest("The video of the asset is not uploaded");
            }
            setVideo(asset, video);
        } else if ("FAILED".equals(StandIn.string(body, "status"))) {
            asset.status = "FAILED";
        } else {
            throw badRequest("status must be CREATED or FAILED");
        }
        return StandIn.json("asset_id", asset.id);
    }

    private static void setVideo(Asset asset, byte[] video) {
        asset.size = video.length;
        // The video is never probed in this stub, so duration stays 0 for uploaded assets, unlike
        // the real service, which reads the media's duration.
        asset.md5 = DigestUtils.md5Hex(video);
        asset.status = "CREATED";
    }

    private JsonObject baseInfo(Asset asset) {
        JsonObject baseInfo = StandIn.json("title", asset.title, "video_name", asset.videoName,
                "description", asset.description, "category_id", asset.categoryId,
                "create_time", TIME.format(LocalDateTime.ofEpochSecond(asset.created, 0, ZoneOffset.UTC)),
                "video_type", asset.videoType, "tags", asset.tags,
                "meta_data", StandIn.json("duration", asset.duration, "video_size", asset.size));
        JsonArray covers = new JsonArray();
        if (obs.get(Obs.VOD_BUCKET, asset.coverKey) != null) {
            covers.add(StandIn.json("cover_id", 0, "cover_url", obs.url(Obs.VOD_BUCKET, asset.coverKey)));
        }
        baseInfo.add("cover_info_array", covers);
        JsonArray subtitles = new JsonArray();
        for (JsonObject subtitle : asset.subtitles) {
            String key = StandIn.string(subtitle, "key");
            if (obs.get(Obs.VOD_BUCKET, key) != null) {
                subtitles.add(StandIn.json("id", subtitle.get("id").getAsInt(), "type", StandIn.string(subtitle, "type"),
                        "language", StandIn.string(subtitle, "language"), "url", obs.url(Obs.VOD_BUCKET, key)));
            }
        }
        baseInfo.add("subtitle_info", subtitles);
        return baseInfo;
    }

    private JsonObject assetInfo(Asset asset) {
        return StandIn.json("asset_id", asset.id, "status", asset.status, "base_info", baseInfo(asset));
    }

    private JsonObject setStatus(JsonObject body, String status) {
        List<JsonObject> infos = new ArrayList<>();
        for (JsonElement assetId : body.getAsJsonArray("asset_id")) {
            Asset asset = asset(assetId.getAsString());
            asset.status = status;
            infos.add(assetInfo(asset));
        }
        return StandIn.json("asset_info_array", infos);
    }

    /**
     * The assets of the ids asked for that exist, or else a page of those with the statuses asked
     * for (all when none).
     */
    private List<Asset> select(Map<String, List<String>> query) {
        if (query.containsKey("asset_id")) {
            return query.get("asset_id").stream().map(assets::get).filter(a -> a != null).collect(Collectors.toList());
        }
        List<String> status = query.get("status");
        List<Asset> matching = assets.values().stream().filter(a -> status == null || status.contains(a.status))
                .collect(Collectors.toList());
        int size = query.containsKey("size") ? Integer.parseInt(StandIn.first(query, "size")) : 10;
        int page = query.containsKey("page") ? Integer.parseInt(StandIn.first(query, "page")) : 0;
        return matching.subList(Math.min(page * size, matching.size()), Math.min((page + 1) * size, matching.size()));
    }

    private JsonObject update(JsonObject body) {
        Asset asset = asset(StandIn.string(body, "asset_id"));
        if (body.has("title")) {
            asset.title = StandIn.string(body, "title");
        }
        if (body.has("description")) {
            asset.description = StandIn.string(body, "description");
        }
        if (body.has("category_id")) {
            asset.categoryId = body.get("category_id").getAsInt();
        }
        if (body.has("tags")) {
            asset.tags = StandIn.string(body, "tags");
        }
        return new JsonObject();
    }

    private JsonObject delete(Map<String, List<String>> query) {
        List<JsonObject> results = new ArrayList<>();
        for (String assetId : query.getOrDefault("asset_id", Collections.emptyList())) {
            Asset asset = assets.remove(assetId);
            if (asset != null) {
                obs.remove(Obs.VOD_BUCKET, asset.videoKey);
                obs.remove(Obs.VOD_BUCKET, asset.coverKey);
            }
            results.add(StandIn.json("asset_id", assetId, "status", asset == null ? "FAILED" : "DELETED"));
        }
        return StandIn.json("delete_result_array", results);
    }

    private JsonObject list(Map<String, List<String>> query) {
        List<String> status = query.get("status");
        long total = assets.values().stream().filter(a -> status == null || status.contains(a.status)).count();
        List<JsonObject> rows = new ArrayList<>();
        for (Asset asset : select(query)) {
            JsonObject row = StandIn.json("asset_id", asset.id, "title", asset.title, "description", asset.description,
                    "duration", asset.duration, "size", asset.size, "asset_status", asset.status,
                    "transcode_status", asset.transcodeInfo == null ? "UN_TRANSCODE" : "TRANSCODE_SUCCEED",
                    "review_status", asset.reviewStatus);
            JsonObject baseInfo = baseInfo(asset);
            row.add("create_time", baseInfo.get("create_time"));
            row.add("covers", baseInfo.get("cover_info_array"));
            rows.add(row);
        }
        return StandIn.json("total", total, "assets", rows);
    }

    private JsonObject details(Map<String, List<String>> query) {
        Asset asset = asset(StandIn.first(query, "asset_id"));
        List<String> sections = query.get("categories");
        JsonObject answer = StandIn.json("asset_id", asset.id);
        if (sections == null || sections.contains("base_info")) {
            answer.add("base_info", baseInfo(asset));
        }
        if ((sections == null || sections.contains("transcode_info")) && asset.transcodeInfo != null) {
            answer.add("transcode_info", asset.transcodeInfo);
        }
        if ((sections == null || sections.contains("review_info")) && !"UN_REVIEW".equals(asset.reviewStatus)) {
            // The review answer is always an empty object in this stub, since no review is ever
            // carried out.
            answer.add("review_info", new JsonObject());
        }
        return answer;
    }

    /**
     * Records the template group and one HLS output whose URL names the asset.
     */
    private JsonObject process(JsonObject body) {
        Asset asset = asset(StandIn.string(body, "asset_id"));
        JsonObject output = StandIn.json("play_type", "HLS", "url", obs.url(Obs.VOD_BUCKET, asset.id + "/hls/index.m3u8"),
                "encrypted", 0, "quality", "HD",
                "meta_data", StandIn.json("duration", asset.duration, "video_size", asset.size));
        asset.transcodeInfo = StandIn.json("template_group_name", StandIn.string(body, "template_group_name"),
                "output", Collections.singletonList(output));
        return StandIn.json("asset_id", asset.id);
    }

    private JsonObject preheat(JsonObject body) {
        Asset asset = asset(StandIn.string(body, "asset_id"));
        String taskId = UUID.randomUUID().toString();
        preheatingTasks.add(taskId);
        return StandIn.json("asset_id", asset.id, "task_id", taskId);
    }

    private JsonObject preheatingTask(Map<String, List<String>> query) {
        String taskId = StandIn.first(query, "task_id");
        if (!preheatingTasks.contains(taskId)) {
            throw new StandIn.Fail(404, "VOD.10054", "The task does not exist: " + taskId);
        }
        // Every known task reports SUCCEED at once in this stub, unlike the real service, where
        // preheating takes time to finish.
        return StandIn.json("task_id", taskId, "status", "SUCCEED");
    }

    private JsonObject authority(Map<String, List<String>> query) {
        String bucket = StandIn.first(query, "bucket");
        String key = StandIn.first(query, "object_key");
        String verb = StandIn.first(query, "http_verb");
        if (bucket == null || key == null || verb == null) {
            throw badRequest("bucket, object_key and http_verb are required");
        }
        return StandIn.json("sign_str", obs.signedUrl(verb, bucket, key, StandIn.first(query, "content_md5"),
                StandIn.first(query, "upload_id"), StandIn.first(query, "part_number")));
    }

    private JsonObject authorizeBucket(JsonObject body) {
        String bucket = StandIn.string(body, "bucket");
        if ("1".equals(StandIn.string(body, "operation"))) {
            authorizedBuckets.add(bucket);
        } else {
            authorizedBuckets.remove(bucket);
        }
        return new JsonObject();
    }

    /**
     * A CREATED asset for each object named, copied from the user's authorized bucket.
     */
    private JsonObject reproduce(JsonObject body) {
        List<JsonObject> created = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("upload_assets")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject input = item.getAsJsonObject("input");
            String bucket = StandIn.string(input, "bucket");
            String object = StandIn.string(input, "object");
            if (!authorizedBuckets.contains(bucket)) {
                throw new StandIn.Fail(403, "VOD.10055", "VOD is not authorized to read bucket " + bucket);
            }
            byte[] video = obs.get(bucket, object);
            if (video == null) {
                throw new StandIn.Fail(404, "VOD.10056", "No object " + bucket + "/" + object);
            }
            String name = object.substring(object.lastIndexOf('/') + 1);
            Asset asset = createdAsset(StandIn.string(item, "title"), name, StandIn.string(item, "video_type"), video);
            created.add(StandIn.json("asset_id", asset.id));
        }
        return StandIn.json("upload_assets", created);
    }

    private Asset createdAsset(String title, String videoName, String videoType, byte[] video) {
        Asset asset = new Asset();
        asset.title = title;
        asset.videoName = videoName;
        asset.videoType = videoType;
        asset.videoKey = asset.id + "/" + videoName;
        obs.put(Obs.VOD_BUCKET, asset.videoKey, video);
        setVideo(asset, video);
        assets.put(asset.id, asset);
        return asset;
    }

    private JsonObject review(JsonObject body) {
        Asset asset = asset(StandIn.string(body, "asset_id"));
        // The status stays REVIEWING for good in this stub, since no review ever completes, unlike
        // the real service, which moves it on once the review ends.
        asset.reviewStatus = "REVIEWING";
        return StandIn.json("asset_id", asset.id);
    }

    private byte[] video(Asset asset) {
        byte[] video = obs.get(Obs.VOD_BUCKET, asset.videoKey);
        if (video == null || asset.md5 == null) {
            throw badRequest("The asset has no confirmed video: " + asset.id);
        }
        return video;
    }

    /**
     * A new asset whose video is those of the sources, joined in order.
     */
    private JsonObject concat(JsonObject body) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        Asset first = null;
        long duration = 0;
        for (JsonElement assetId : body.getAsJsonArray("asset_ids")) {
            Asset source = asset(assetId.getAsString());
            first = first == null ? source : first;
            duration += source.duration;
            byte[] video = video(source);
            // Raw bytes are appended in this stub, so the result is generally not one playable
            // video, unlike the real service, which joins the media; duration is the sum of the
            // sources' durations.
            joined.write(video, 0, video.length);
        }
        if (first == null) {
            throw badRequest("asset_ids is required");
        }
        Asset asset = createdAsset(StandIn.string(body, "title"), "concat." + first.videoType.toLowerCase(),
                first.videoType, joined.toByteArray());
        asset.duration = duration;
        return StandIn.json("asset_id", asset.id);
    }

    /**
     * A new asset for the cut from start_time to end_time of the source; its video holds the
     * source's bytes.
     */
    private JsonObject split(JsonObject body) {
        Asset source = asset(StandIn.string(body, "asset_id"));
        int start = body.has("start_time") ? body.get("start_time").getAsInt() : 0;
        int end = body.has("end_time") ? body.get("end_time").getAsInt() : 0;
        if (start < 0 || start >= end) {
            throw badRequest("start_time must be at least 0 and below end_time");
        }
        // The whole source video is copied in this stub, and only the duration (end minus start)
        // reflects the cut, unlike the real service, which produces a trimmed clip.
        Asset asset = createdAsset(StandIn.string(body, "title"), "cut_" + source.videoName, source.videoType, video(source));
        asset.duration = end - start;
        return StandIn.json("asset_id", asset.id);
    }

    private JsonObject duplication(Map<String, List<String>> query) {
        String md5 = StandIn.first(query, "md5");
        String size = StandIn.first(query, "size");
        List<String> ids = assets.values().stream()
                .filter(a -> a.md5 != null && a.md5.equals(md5) && String.valueOf(a.size).equals(size))
                .map(a -> a.id).collect(Collectors.toList());
        return StandIn.json("is_duplicated", ids.isEmpty() ? 0 : 1, "asset_ids", ids);
    }

    private static long epochSeconds(String time) {
        if (time == null) {
            throw badRequest("start_time and end_time are required");
        }
        return LocalDateTime.parse(time, TIME).toEpochSecond(ZoneOffset.UTC);
    }

    /**
     * Per interval (one hour when none is given) from start_time to end_time, the video bytes of
     * the assets created in it.
     */
    private static List<Long> statistics(Map<String, List<String>> query, List<Asset> of) {
        long start = epochSeconds(StandIn.first(query, "start_time"));
        long end = epochSeconds(StandIn.first(query, "end_time"));
        long interval = query.containsKey("interval") ? Long.parseLong(StandIn.first(query, "interval")) : 3600;
        if (end <= start || interval <= 0) {
            throw badRequest("end_time must be after start_time and interval above 0");
        }
        List<Long> values = new ArrayList<>();
        // Each value here is the sum of the video sizes of assets created in that interval, not
        // traffic or playback counts as the real statistics measure; for example, start 10:00, end
        // 11:30 and interval 3600 give two values, for 10:00–11:00 and 11:00–11:30.
        for (long from = start; from < end; from += interval) {
            long to = Math.min(from + interval, end);
            long bytes = 0;
            for (Asset asset : of) {
                if (asset.created >= from && asset.created < to) {
                    bytes += asset.size;
                }
            }
            values.add(bytes);
        }
        return values;
    }

    /**
     * The assets created on the date (all when none), by video size, largest first.
     */
    private JsonObject top(Map<String, List<String>> query) {
        String date = StandIn.first(query, "date");
        int number = query.containsKey("top_number") ? Integer.parseInt(StandIn.first(query, "top_number")) : 10;
        // Assets are ranked by stored video size in this stub, not by the playback or traffic
        // figures that the real service ranks by.
        List<JsonObject> top = assets.values().stream()
                .filter(a -> date == null || baseInfo(a).get("create_time").getAsString().startsWith(date))
                .sorted(Comparator.comparingLong((Asset a) -> a.size).reversed()).limit(number)
                .map(a -> StandIn.json("asset_id", a.id, "value", a.size)).collect(Collectors.toList());
        return StandIn.json("top_list", top);
    }

    private JsonObject category(int id) {
        JsonObject category = categories.get(id);
        if (category == null) {
            throw new StandIn.Fail(404, "VOD.10057", "The category does not exist: " + id);
        }
        return category;
    }

    private JsonObject createCategory(JsonObject body) {
        String name = StandIn.string(body, "name");
        int parentId = body.has("parent_id") ? body.get("parent_id").getAsInt() : 0;
        if (name == null || name.isEmpty()) {
            throw badRequest("name is required");
        }
        if (parentId != 0) {
            category(parentId);
        }
        JsonObject category = StandIn.json("id", ++lastCategoryId, "name", name, "parent_id", parentId);
        categories.put(lastCategoryId, category);
        return category;
    }

    private List<JsonObject> childCategories(int parentId) {
        if (parentId != 0) {
            category(parentId);
        }
        return categories.values().stream().filter(c -> c.get("parent_id").getAsInt() == parentId)
                .collect(Collectors.toList());
    }

    private JsonObject deleteCategory(int id) {
        category(id);
        if (!childCategories(id).isEmpty()) {
            throw badRequest("The category still has children: " + id);
        }
        categories.remove(id);
        return new JsonObject();
    }

    private JsonObject cipher(Asset asset) {
        if (asset.dk == null) {
            asset.dk = UUID.randomUUID().toString().replace("-", "");
        }
        return StandIn.json("asset_id", asset.id, "dk", asset.dk);
    }
}
