/*
 * Stand-in for the maker's servers: one program answering the .example hosts
 * the app and its ad SDK call, over http on 127.0.0.1:80 and https on 127.0.0.1:443. The run
 * settings in the pom point the hosts at it (a hosts file) and make the JVM trust its throwaway
 * certificate. Every answer is computed from the request and the data files in its data folder:
 *
 *   ssp-api.example       POST /ssp/ws/sdk/ad/config/info             SDK config of the app key
 *   ads-api.example       POST /ssp/ws/sdk/v1_1/request/native/ad     native ads of the placements
 *                         GET  /img/NAME.png?w=&h=                    the ads' images
 *                         GET  /click/AD?placement=&hop=              an ad's click redirects
 *   www.appservice.example POST /v2/config/clean                      the app's config
 *   and the cleaner app's own endpoints (tool list, feedback, version check): see CleanEndpoints
 *
 * Start: StandInServer.start() and stop() around the tests that use it, or main(dataDir, keystore).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements HttpHandler {

    /**
     * JVM-wide: the running servers (JDK classes, so every class loader sees the same), kept in the
     * system properties so test classes loaded by different class loaders share one server.
     */
    private static final String RUNNING = "standin.servers";
    private static final char[] PASSWORD = "standin".toCharArray();

    private final File dataDir;
    private final AtomicLong requestCount = new AtomicLong();
    private final CleanEndpoints clean = new CleanEndpoints(this);

    private StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts the server once per JVM on 127.0.0.1:80 and :443, with the data folder and keystore
     * named by the system properties standin.data and standin.keystore (the pom sets both).
     */
    public static void start() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            File data = new File(System.getProperty("standin.data", "stubs/standin/data"));
            File keystore = new File(System.getProperty("standin.keystore", "target/standin/standin.p12"));
            // a JVM that ran tests just before may still hold the ports for a moment
            long giveUp = System.currentTimeMillis() + 15000;
            while (true) {
                try {
                    System.getProperties().put(RUNNING, start(data, keystore, 80, 443));
                    return;
                } catch (BindException e) {
                    if (System.currentTimeMillis() > giveUp) {
                        throw e;
                    }
                    Thread.sleep(250);
                }
            }
        }
    }

    /** Stops the server start() started, so later tests meet no server unless they start it. */
    public static void stop() {
        synchronized (System.getProperties()) {
            HttpServer[] servers = (HttpServer[]) System.getProperties().remove(RUNNING);
            if (servers != null) {
                for (HttpServer server : servers) {
                    server.stop(0);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/standin/data");
        File keystore = new File(args.length > 1 ? args[1] : "target/standin/standin.p12");
        start(data, keystore, 80, 443);
        System.out.println("stand-in server on 127.0.0.1:80 and :443, data " + data.getAbsolutePath());
    }

    private static HttpServer[] start(File dataDir, File keystoreFile, int httpPort, int httpsPort) throws Exception {
        StandInServer handler = new StandInServer(dataDir);
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        try {
            return start(handler, http, loopback, keystoreFile, httpsPort);
        } catch (Exception e) {
            http.stop(0);
            throw e;
        }
    }

    private static HttpServer[] start(StandInServer handler, HttpServer http, InetAddress loopback, File keystoreFile, int httpsPort) throws Exception {
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keystoreFile);
        try {
            keyStore.load(in, PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        Provider conscrypt = conscrypt();
        SSLContext tls = conscrypt == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", conscrypt);
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        return new HttpServer[]{http, https};
    }

    /**
     * Conscrypt when it is on the class path (the tests: Robolectric installs it, and the JDK's own
     * TLS fails once it is in), else null for the JDK's TLS (main()).
     */
    private static Provider conscrypt() {
        Provider installed = Security.getProvider("Conscrypt");
        if (installed != null) {
            return installed;
        }
        try {
            return (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (host.equals("ssp-api.example") && method.equals("POST") && path.equals("/ssp/ws/sdk/ad/config/info")) {
                sendJson(exchange, sdkConfig(readJson(exchange)));
            } else if (host.equals("ads-api.example") && method.equals("POST") && path.equals("/ssp/ws/sdk/v1_1/request/native/ad")) {
                sendJson(exchange, nativeAds(readJson(exchange), scheme(exchange)));
            } else if (host.equals("ads-api.example") && method.equals("GET") && path.startsWith("/img/")) {
                image(exchange, path.substring("/img/".length()));
            } else if (host.equals("ads-api.example") && method.equals("GET") && path.startsWith("/click/")) {
                click(exchange, path.substring("/click/".length()));
            } else if (host.equals("www.appservice.example") && method.equals("POST") && path.equals("/v2/config/clean")) {
                sendJson(exchange, appConfig(readJson(exchange)));
            } else if (!clean.handle(exchange, host, method, path)) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no such resource: " + host + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ssp-api.example: the placements configured for the app key, if its token matches.
    private JsonObject sdkConfig(JsonObject request) throws IOException {
        JsonObject app = app(string(request, "appKey"));
        if (app == null) {
            return envelope(1001, "unknown app key", null);
        }
        if (!string(app, "token").equals(string(request, "token"))) {
            return envelope(1002, "token does not match the app key", null);
        }
        JsonObject data = new JsonObject();
        data.add("placements", app.get("placements"));
        return envelope(0, "ok", data);
    }

    // ads-api.example: for each placement asked, in order, its first ad made for the template
    // asked (any ad when no template is asked), with images sized to the request.
    private JsonObject nativeAds(JsonObject request, String scheme) throws IOException {
        JsonObject app = app(string(request, "appKey"));
        if (app == null) {
            return envelope(1001, "unknown app key", null);
        }
        JsonObject ads = load("native-ads.json");
        String bidRequestId = "bid-" + requestCount.incrementAndGet();
        int template = request.has("templateType") ? request.get("templateType").getAsInt() : 0;
        int w = request.has("w") && request.get("w").getAsInt() > 0 ? request.get("w").getAsInt() : 1200;
        int h = request.has("h") && request.get("h").getAsInt() > 0 ? request.get("h").getAsInt() : 628;
        JsonArray result = new JsonArray();
        JsonArray placementIds = request.has("placementIds") ? request.getAsJsonArray("placementIds") : new JsonArray();
        for (JsonElement id : placementIds) {
            String placementId = id.getAsString();
            if (!hasPlacement(app, placementId)) {
                return envelope(2001, "unknown placement " + placementId, null);
            }
            JsonArray candidates = ads.has(placementId) ? ads.getAsJsonArray(placementId) : new JsonArray();
            for (JsonElement candidate : candidates) {
                JsonObject ad = candidate.getAsJsonObject();
                if (template == 0 || ad.getAsJsonArray("templates").contains(new JsonPrimitive(template))) {
                    result.add(nativeAd(ad, placementId, bidRequestId, scheme, w, h));
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("bidRequestId", bidRequestId);
        data.add("nativeAds", result);
        return envelope(0, "ok", data);
    }

    private JsonObject nativeAd(JsonObject ad, String placementId, String bidRequestId, String scheme, int w, int h) {
        String base = scheme + "://ads-api.example";
        String adId = string(ad, "id");
        String impId = adId + "-" + bidRequestId;
        JsonObject out = new JsonObject();
        out.addProperty("placementId", placementId);
        out.addProperty("title", string(ad, "title"));
        out.addProperty("linkUrl", base + "/click/" + adId + "?placement=" + placementId);
        out.addProperty("adType", 1);
        out.addProperty("impid", impId);
        JsonArray imgs = new JsonArray();
        imgs.add(image(1, base + "/img/" + string(ad, "icon") + ".png?w=96&h=96", 96, 96));
        imgs.add(image(3, base + "/img/" + string(ad, "image") + ".png?w=" + w + "&h=" + h, w, h));
        out.add("imgs", imgs);
        JsonArray datas = new JsonArray();
        datas.add(data(2, string(ad, "desc")));
        datas.add(data(3, string(ad, "rating")));
        out.add("datas", datas);
        return out;
    }

    private static JsonObject image(int type, String url, int w, int h) {
        JsonObject image = new JsonObject();
        image.addProperty("type", type);
        image.addProperty("url", url);
        image.addProperty("w", w);
        image.addProperty("h", h);
        return image;
    }

    private static JsonObject data(int type, String value) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("value", value);
        return data;
    }

    // ads-api.example/img: a PNG of the image's colour at the size asked.
    private void image(HttpExchange exchange, String file) throws IOException {
        JsonObject colours = load("images.json");
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        if (!colours.has(name)) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no image " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI());
        int w = clamp(query.get("w"), 96);
        int h = clamp(query.get("h"), 96);
        int rgb = Integer.parseInt(colours.get(name).getAsString().substring(1), 16);
        send(exchange, HttpURLConnection.HTTP_OK, "image/png", png(w, h, rgb));
    }

    // ads-api.example/click: the ad's redirect chain, one hop per request, to its target; a
    // "loop" ad redirects to itself without end.
    private void click(HttpExchange exchange, String adId) throws IOException {
        JsonObject ad = findAd(adId);
        if (ad == null) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no ad " + adId).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI());
        int hop = query.containsKey("hop") ? Integer.parseInt(query.get("hop")) : 0;
        String placement = query.containsKey("placement") ? query.get("placement") : "";
        int hops = ad.has("hops") ? ad.get("hops").getAsInt() : 0;
        String target = string(ad, "target");
        String location;
        if (target.equals("loop") || hop < hops) {
            location = "/click/" + adId + "?placement=" + placement + "&hop=" + (hop + 1);
        } else {
            location = target;
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_MOVED_TEMP, -1);
    }

    // www.appservice.example: the config of the package asked.
    private JsonObject appConfig(JsonObject request) throws IOException {
        JsonObject configs = load("app-config.json");
        String packageName = string(request, "packageName");
        if (!configs.has(packageName)) {
            return CleanEndpoints.result(1, "unknown app " + packageName);
        }
        JsonObject out = CleanEndpoints.result(0, "ok");
        out.add("data", configs.get(packageName));
        return out;
    }

    private JsonObject app(String appKey) throws IOException {
        JsonObject apps = load("ssp-config.json");
        return appKey != null && apps.has(appKey) ? apps.getAsJsonObject(appKey) : null;
    }

    private static boolean hasPlacement(JsonObject app, String placementId) {
        for (JsonElement placement : app.getAsJsonArray("placements")) {
            if (placementId.equals(string(placement.getAsJsonObject(), "placementId"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject findAd(String adId) throws IOException {
        JsonObject ads = load("native-ads.json");
        for (Map.Entry<String, JsonElement> placement : ads.entrySet()) {
            for (JsonElement ad : placement.getValue().getAsJsonArray()) {
                if (adId.equals(string(ad.getAsJsonObject(), "id"))) {
                    return ad.getAsJsonObject();
                }
            }
        }
        return null;
    }

    JsonObject load(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dataDir, name).toPath());
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject envelope(int code, String message, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject readJson(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        JsonElement json = new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    static String scheme(HttpExchange exchange) {
        return exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http";
    }

    static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static int clamp(String value, int fallback) {
        try {
            return Math.max(1, Math.min(2000, Integer.parseInt(value)));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A w x h PNG in one colour (8-bit RGB). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(row);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, w);
        writeInt(header, h);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
