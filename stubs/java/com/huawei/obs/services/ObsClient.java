// Stand-in for the object-storage SDK's outside code: only what this project calls. It talks HTTP
// to the virtual host <scheme>://<bucket>.<endpoint host[:port]>/<objectKey>, the wire format of
// the stand-in server under stubs/server.
package com.huawei.obs.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.obs.services.exception.ObsException;
import com.huawei.obs.services.model.CompleteMultipartUploadRequest;
import com.huawei.obs.services.model.CompleteMultipartUploadResult;
import com.huawei.obs.services.model.GetObjectRequest;
import com.huawei.obs.services.model.InitiateMultipartUploadRequest;
import com.huawei.obs.services.model.InitiateMultipartUploadResult;
import com.huawei.obs.services.model.ListPartsRequest;
import com.huawei.obs.services.model.ListPartsResult;
import com.huawei.obs.services.model.ObjectMetadata;
import com.huawei.obs.services.model.ObsObject;
import com.huawei.obs.services.model.PartEtag;
import com.huawei.obs.services.model.SignedRequest;
import com.huawei.obs.services.model.UploadPartRequest;
import com.huawei.obs.services.model.UploadPartResult;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;

public class ObsClient implements Closeable {

    private static final MediaType JSON = MediaType.parse("application/json");

    private final ObsConfiguration config;

    private final OkHttpClient httpClient;

    public ObsClient(String ak, String sk, String endPoint) {
        this(ak, sk, configurationOf(endPoint));
    }

    /**
     * This stub ignores ak and sk, unlike the real SDK, which signs each request with them; here
     * the signed calls take their signature from the request's own query fields, and getObject is
     * sent with none.
     */
    public ObsClient(String ak, String sk, ObsConfiguration config) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS);
        if (config.getProxyHost() != null && !config.getProxyHost().isEmpty()) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(config.getProxyHost(), config.getProxyPort())));
            if (config.getProxyUser() != null) {
                String credential = Credentials.basic(config.getProxyUser(), config.getProxyPassword());
                builder.proxyAuthenticator((route, response) -> response.request().newBuilder()
                        .header("Proxy-Authorization", credential).build());
            }
        }
        this.httpClient = builder.build();
    }

    private static ObsConfiguration configurationOf(String endPoint) {
        ObsConfiguration config = new ObsConfiguration();
        config.setEndPoint(endPoint);
        return config;
    }

    public InitiateMultipartUploadResult initiateMultipartUpload(InitiateMultipartUploadRequest request) {
        HttpUrl.Builder url = signedUrl(request).addQueryParameter("uploads", null);
        String contentType = request.getMetadata() == null ? null : request.getMetadata().getContentType();
        RequestBody body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), new byte[0]);
        // This stub sends and reads JSON bodies, unlike the real OBS API, which uses XML for
        // multipart calls.
        JsonObject json = json(execute(new Request.Builder().url(url.build()).post(body)));
        return new InitiateMultipartUploadResult(json.get("upload_id").getAsString());
    }

    public UploadPartResult uploadPart(UploadPartRequest request) {
        HttpUrl url = signedUrl(request).addQueryParameter("partNumber", String.valueOf(request.getPartNumber()))
                .addQueryParameter("uploadId", request.getUploadId()).build();
        byte[] data;
        try {
            data = request.getInput() == null ? new byte[0] : IOUtils.toByteArray(request.getInput());
        } catch (IOException e) {
            throw new ObsException("Read part failed: " + e.getMessage(), e);
        }
        Request.Builder builder = new Request.Builder().url(url).put(RequestBody.create(null, data));
        if (request.isAttachMd5() && request.getContentMd5() != null) {
            builder.header("Content-MD5", request.getContentMd5());
        }
        try (Response response = execute(builder)) {
            return new UploadPartResult(response.header("ETag"), request.getPartNumber());
        }
    }

    public CompleteMultipartUploadResult completeMultipartUpload(CompleteMultipartUploadRequest request) {
        HttpUrl url = signedUrl(request).addQueryParameter("uploadId", request.getUploadId()).build();
        JsonArray parts = new JsonArray();
        for (PartEtag partEtag : request.getPartEtag()) {
            JsonObject part = new JsonObject();
            part.addProperty("part_number", partEtag.getPartNumber());
            part.addProperty("etag", partEtag.getEtag());
            parts.add(part);
        }
        JsonObject body = new JsonObject();
        body.add("parts", parts);
        JsonObject json = json(execute(new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString()))));
        return new CompleteMultipartUploadResult(json.get("etag").getAsString());
    }

    public ListPartsResult listParts(ListPartsRequest request) {
        HttpUrl url = signedUrl(request).addQueryParameter("uploadId", request.getUploadId()).build();
        JsonObject json = json(execute(new Request.Builder().url(url).get()));
        List<PartEtag> parts = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("parts")) {
            JsonObject part = element.getAsJsonObject();
            parts.add(new PartEtag(part.get("etag").getAsString(), part.get("part_number").getAsInt()));
        }
        return new ListPartsResult(parts);
    }

    /**
     * The caller closes the object's content stream.
     */
    public ObsObject getObject(GetObjectRequest request) {
        Response response = execute(new Request.Builder().url(objectUrl(request.getBucketName(), request.getObjectKey()).build()).get());
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(response.body().contentLength());
        return new ObsObject(response.body().byteStream(), metadata);
    }

    @Override
    public void close() {
        httpClient.dispatcher().executorService().shutdown();
        httpClient.connectionPool().evictAll();
    }

    private HttpUrl.Builder objectUrl(String bucketName, String objectKey) {
        String endPoint = config.getEndPoint();
        if (endPoint == null || endPoint.isEmpty()) {
            throw new ObsException("The endpoint of OBS is not set");
        }
        URI uri = URI.create(endPoint.contains("://") ? endPoint : "https://" + endPoint);
        HttpUrl.Builder builder = new HttpUrl.Builder().scheme(uri.getScheme()).host(bucketName + "." + uri.getHost());
        if (uri.getPort() != -1) {
            builder.port(uri.getPort());
        }
        return builder.addPathSegments(objectKey);
    }

    private HttpUrl.Builder signedUrl(SignedRequest request) {
        return objectUrl(request.getBucketName(), request.getObjectKey())
                .addQueryParameter("AWSAccessKeyId", request.getAccessKeyId())
                .addQueryParameter("Expires", request.getExpires())
                .addQueryParameter("Signature", request.getSignature());
    }

    /**
     * Sends the request; a non-2xx answer throws ObsException with the status and body.
     */
    private Response execute(Request.Builder builder) {
        Response response;
        try {
            response = httpClient.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw new ObsException("Request to OBS failed: " + e.getMessage(), e);
        }
        if (!response.isSuccessful()) {
            String body;
            try {
                body = response.body().string();
            } catch (IOException e) {
                body = "";
            } finally {
                response.close();
            }
            throw new ObsException("OBS answered " + response.code() + ": " + body);
        }
        return response;
    }

    private static JsonObject json(Response response) {
        try (Response closing = response) {
            return new JsonParser().parse(closing.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new ObsException("Read OBS answer failed: " + e.getMessage(), e);
        }
    }
}
