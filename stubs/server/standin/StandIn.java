// Stand-in server: the video-on-demand service (VOD), its identity service (IAM) and its object
// storage (OBS) in one small in-memory HTTP server on loopback, so that every job of the library
// runs end to end on this machine. It is not a rebuild of those services.
package standin;

import com.cloud.sdk.http.HttpMethodName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.common.auth.AuthAkSkRequest;
import com.huawei.common.auth.AuthService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;

/**
 * Starts with {@link #start(int)} in tests, or on its own through {@link #main(String[])}.
 */
public final class StandIn {

    public static final String AK = "standin-ak";

    public static final String SK = "standin-sk";

    public static final String USER = "standin-user";

    public static final String PASSWORD = "standin-password";

    public static final String DOMAIN = "standin-domain";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;

    final Obs obs;

    private final Vod vod;

    /** IAM tokens and their expiry (epoch seconds). */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    /** Temporary credentials by access key: secret, security token, expiry (epoch seconds). */
    private final Map<String, String[]> credentials = new ConcurrentHashMap<>();

    private StandIn(HttpServer server) {
        this.server = server;
        this.obs = new Obs(this);
        this.vod = new Vod(obs);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Serves on the port (0: any free one). A port whose digits begin with 80 or 443 is refused and
     * another taken, because the library strips ":80" and ":443" from object-storage domains.
     */
    public static StandIn start(int port) {
        try {
            while (true) {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                String digits = String.valueOf(server.getAddress().getPort());
                if (!digits.startsWith("80") && !digits.startsWith("443")) {
                    return new StandIn(server);
                }
                server.stop(0);
                port = 0;
            }
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server cannot start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 9530);
        System.out.println("Stand-in VOD, IAM and OBS server at " + standIn.url());
        System.out.println("AK " + AK + ", SK " + SK + "; IAM user " + USER + ", password " + PASSWORD
                + ", domain " + DOMAIN + "; any project id");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            String path = exchange.getRequestURI().getPath();
            int obsLabel = host.indexOf(".obs.");
            if (obsLabel > 0) {
                obs.handle(exchange, host.substring(0, obsLabel), body);
            } else if (path.startsWith("/v3")) {
                iam(exchange, path, body);
            } else {
                authenticate(exchange, body);
                // The project id in the path is never read in this stub, so any value is accepted,
                // unlike the real VOD service, which serves only the projects that the credentials
                // belong to.
                vod.handle(exchange, body);
            }
        } catch (Fail fail) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", fail.code);
            error.addProperty("error_msg", fail.getMessage());
            send(exchange, fail.status, error);
        } catch (RuntimeException e) {
            send(exchange, 500, json("error_code", "STANDIN.500", "error_msg", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void iam(HttpExchange exchange, String path, byte[] body) throws IOException {
        JsonObject auth = parse(body).getAsJsonObject("auth");
        long now = Instant.now().getEpochSecond();
        if (path.equals("/v3/auth/tokens")) {
            JsonObject user = auth.getAsJsonObject("identity").getAsJsonObject("password").getAsJsonObject("user");
            if (!USER.equals(string(user, "name")) || !PASSWORD.equals(string(user, "password"))
                    || !DOMAIN.equals(string(user.getAsJsonObject("domain"), "name"))) {
                throw new Fail(401, "IAM.0002", "The user name, password or domain is wrong");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, now + 86400);
            exchange.getResponseHeaders().add("X-Subject-Token", token);
            send(exchange, 201, json("token", json("expires_at", isoTime(now + 86400))));
        } else if (path.equals("/v3.0/OS-CREDENTIAL/securitytokens")) {
            checkToken(exchange.getRequestHeaders().getFirst("X-Auth-Token"));
            long expires = now + Long.parseLong(string(auth.getAsJsonObject("identity").getAsJsonObject("token"), "duration-seconds"));
            String access = "temp-" + UUID.randomUUID();
            String[] credential = {UUID.randomUUID().toString(), UUID.randomUUID().toString(), String.valueOf(expires)};
            credentials.put(access, credential);
            send(exchange, 201, json("credential", json("access", access, "secret", credential[0],
                    "securitytoken", credential[1], "expires_at", isoTime(expires))));
        } else {
            throw new Fail(404, "IAM.0404", "No such IAM path " + path);
        }
    }

    private void checkToken(String token) {
        Long expires = token == null ? null : tokens.get(token);
        if (expires == null || expires < Instant.now().getEpochSecond()) {
            throw new Fail(401, "IAM.0001", "The token is not valid");
        }
    }

    /**
     * An IAM token, or an Authorization that the library's own signer gives again for the request
     * as received, with the stand-in key pair or issued temporary credentials.
     */
    private void authenticate(HttpExchange exchange, byte[] body) {
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        if (token != null) {
            checkToken(token);
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        int access = authorization == null ? -1 : authorization.indexOf("Access=");
        if (access < 0) {
            throw new Fail(401, "VOD.10001", "No authentication is given");
        }
        String ak = authorization.substring(access + 7, authorization.indexOf(',', access));
        String sk;
        if (AK.equals(ak)) {
            sk = SK;
        } else if (credentials.containsKey(ak)) {
            String[] credential = credentials.get(ak);
            if (!credential[1].equals(exchange.getRequestHeaders().getFirst("X-Security-Token"))
                    || Long.parseLong(credential[2]) < Instant.now().getEpochSecond()) {
                throw new Fail(401, "VOD.10002", "The security token is not valid");
            }
            sk = credential[0];
        } else {
            throw new Fail(401, "VOD.10003", "Unknown access key " + ak);
        }
        String method = exchange.getRequestMethod();
        String query = exchange.getRequestURI().getRawQuery();
        AuthAkSkRequest<Object> request = new AuthAkSkRequest<>();
        request.setHttpMethod(AuthService.getHttpMethodName(method));
        request.setRequestUrl("http://" + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        if (request.getHttpMethod() == HttpMethodName.PUT || request.getHttpMethod() == HttpMethodName.POST) {
            request.setRequestBody(new String(body, StandardCharsets.UTF_8));
        }
        request.setAk(ak);
        request.setSk(sk);
        request.addHeader("X-Sdk-Date", String.valueOf(exchange.getRequestHeaders().getFirst("X-Sdk-Date")));
        String expected = AuthService.getInstance().createAkSkAuthHeaders(request).get("Authorization");
        if (!expected.equals(authorization)) {
            throw new Fail(401, "VOD.10004", "The signature does not match");
        }
    }

    // ---- helpers shared by the VOD and OBS parts ----

    /**
     * A failed request: the HTTP status and the error code and message of the answer.
     */
    static final class Fail extends RuntimeException {

        private static final long serialVersionUID = 1L;

        final int status;

        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] data;
        if (answer instanceof byte[]) {
            data = (byte[]) answer;
        } else {
            data = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /**
     * A JSON object of the name and value pairs given.
     */
    static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    static JsonObject parse(byte[] body) {
        if (body.length == 0) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    static String string(JsonObject object, String name) {
        return object == null || !object.has(name) || object.get(name).isJsonNull() ? null : object.get(name).getAsString();
    }

    /**
     * The decoded query, each key with its values in order.
     */
    static Map<String, List<String>> query(HttpExchange exchange) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = AuthService.urlDecode(equals < 0 ? pair : pair.substring(0, equals));
                String value = equals < 0 ? "" : AuthService.urlDecode(pair.substring(equals + 1));
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return query;
    }

    static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static String isoTime(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).toString();
    }
}
