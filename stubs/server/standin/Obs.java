// Stand-in for the object storage (OBS) of the VOD service: in-memory buckets on the virtual hosts
// <bucket>.obs.localhost:<port>, with temporary signatures, multipart uploads and Content-MD5
// checks. It is not a rebuild of the real object storage.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

final class Obs {

    /** The bucket that the VOD service keeps its assets' files in; it takes signed requests only. */
    static final String VOD_BUCKET = "vod-bucket";

    private static final String ACCESS_KEY_ID = "standin-obs-ak";

    private static final byte[] SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private final StandIn standIn;

    /** Objects by "bucket/key". */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** Parts of the multipart uploads by upload id, by part number. */
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    Obs(StandIn standIn) {
        this.standIn = standIn;
    }

    byte[] get(String bucket, String key) {
        return key == null ? null : objects.get(bucket + "/" + key);
    }

    void put(String bucket, String key, byte[] data) {
        objects.put(bucket + "/" + key, data);
    }

    void remove(String bucket, String key) {
        if (key != null) {
            objects.remove(bucket + "/" + key);
        }
    }

    /**
     * The object's URL without a query.
     */
    String url(String bucket, String key) {
        StringBuilder url = new StringBuilder("http://" + bucket + ".obs.localhost:" + standIn.port());
        for (String segment : key.split("/")) {
            url.append('/').append(encode(segment).replace("+", "%20"));
        }
        return url.toString();
    }

    /**
     * The object's URL with a temporary signature for the verb, Content-MD5, upload id and part
     * number, valid for an hour.
     */
    String signedUrl(String verb, String bucket, String key, String contentMd5, String uploadId, String partNumber) {
        String expires = String.valueOf(Instant.now().getEpochSecond() + 3600);
        return url(bucket, key) + "?AWSAccessKeyId=" + ACCESS_KEY_ID + "&Expires=" + expires + "&Signature="
                + encode(signature(verb, contentMd5, bucket + "/" + key, uploadId, partNumber, expires));
    }

    private static String signature(String verb, String contentMd5, String resource, String uploadId,
            String partNumber, String expires) {
        // Unlike real OBS signing, this string leaves out Content-Type and headers and adds the
        // upload id and part number. The secret is also drawn anew each run, so a URL verifies
        // only in the process that signed it.
        String stringToSign = String.join("\n", verb, nullToEmpty(contentMd5), resource, nullToEmpty(uploadId),
                nullToEmpty(partNumber), expires);
        return Base64.encodeBase64String(new HmacUtils(HmacAlgorithms.HMAC_SHA_1, SECRET).hmac(stringToSign));
    }

    void handle(HttpExchange exchange, String bucket, byte[] body) throws IOException {
        Map<String, List<String>> query = StandIn.query(exchange);
        String method = exchange.getRequestMethod();
        String key = exchange.getRequestURI().getPath().substring(1);
        String uploadId = StandIn.first(query, "uploadId");
        String partNumber = StandIn.first(query, "partNumber");
        String contentMd5 = exchange.getRequestHeaders().getFirst("Content-MD5");
        checkSignature(query, method, bucket, key, contentMd5, uploadId, partNumber);
        if (method.equals("PUT") && uploadId == null) {
            put(bucket, key, body);
            StandIn.send(exchange, 200, new byte[0]);
        } else if (method.equals("POST") && query.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            uploads.put(id, new TreeMap<>());
            // Answers are JSON here, whereas real OBS answers multipart calls in XML.
            StandIn.send(exchange, 200, StandIn.json("upload_id", id));
        } else if (method.equals("PUT")) {
            if (contentMd5 != null && !contentMd5.equals(Base64.encodeBase64String(DigestUtils.md5(body)))) {
                throw new StandIn.Fail(400, "InvalidDigest", "The Content-MD5 does not match the part");
            }
            upload(uploadId).put(Integer.parseInt(partNumber), body);
            // The ETag is the bare MD5 hex, whereas real OBS sends it in quotes.
            exchange.getResponseHeaders().add("ETag", DigestUtils.md5Hex(body));
            StandIn.send(exchange, 200, new byte[0]);
        } else if (method.equals("POST")) {
            Map<Integer, byte[]> parts = upload(uploadId);
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (JsonElement element : StandIn.parse(body).getAsJsonArray("parts")) {
                JsonObject part = element.getAsJsonObject();
                byte[] data = parts.get(part.get("part_number").getAsInt());
                if (data == null || !DigestUtils.md5Hex(data).equals(StandIn.string(part, "etag"))) {
                    throw new StandIn.Fail(400, "InvalidPart", "Unknown part or etag " + part);
                }
                joined.write(data);
            }
            uploads.remove(uploadId);
            put(bucket, key, joined.toByteArray());
            StandIn.send(exchange, 200, StandIn.json("etag", DigestUtils.md5Hex(joined.toByteArray())));
        } else if (method.equals("GET") && uploadId != null) {
            List<JsonObject> parts = new ArrayList<>();
            upload(uploadId).forEach((number, data) -> parts.add(StandIn.json("part_number", number,
                    "etag", DigestUtils.md5Hex(data), "size", data.length)));
            StandIn.send(exchange, 200, StandIn.json("parts", parts));
        } else if (method.equals("GET")) {
            byte[] data = get(bucket, key);
            if (data == null) {
                throw new StandIn.Fail(404, "NoSuchKey", "No object " + bucket + "/" + key);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            StandIn.send(exchange, 200, data);
        } else {
            throw new StandIn.Fail(405, "MethodNotAllowed", method + " is not served");
        }
    }

    private Map<Integer, byte[]> upload(String uploadId) {
        Map<Integer, byte[]> parts = uploads.get(uploadId);
        if (parts == null) {
            throw new StandIn.Fail(404, "NoSuchUpload", "No upload " + uploadId);
        }
        return parts;
    }

    /**
     * A request with AWSAccessKeyId must carry a valid, unexpired signature; the VOD bucket takes
     * signed requests only.
     */
    private static void checkSignature(Map<String, List<String>> query, String method, String bucket, String key,
            String contentMd5, String uploadId, String partNumber) {
        if (!query.containsKey("AWSAccessKeyId")) {
            if (VOD_BUCKET.equals(bucket)) {
                throw new StandIn.Fail(403, "AccessDenied", "The VOD bucket takes signed requests only");
            }
            return;
        }
        String expires = StandIn.first(query, "Expires");
        String expected = signature(method, contentMd5, bucket + "/" + key, uploadId, partNumber, expires);
        if (!expected.equals(StandIn.first(query, "Signature"))
                || Long.parseLong(expires) < Instant.now().getEpochSecond()) {
            throw new StandIn.Fail(403, "SignatureDoesNotMatch", "The signature is not valid");
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
