/*
 * Stand-in for the maker's servers, the cleaner app's own endpoints (part of StandInServer, see
 * there for the run settings). Each request carries the app's signed query (imsi, timestamp,
 * vcode, signature; ApiConstants.buildSignedQuery); one whose signature does not check out gets a
 * non-zero error_code. Answers come from the data files tool-lists.json and clean-app.json:
 *
 *   www.tools-api.example  POST /v1/page/common/list      the tool list for the language/country posted
 *                          GET  /v1/page/common/icon/N.png a tool's icon
 *                          GET  /v1/page/common/link/L    a link tool's redirect chain, one hop per request
 *   www.app.example        POST /v1/feedback/clean        stores a feedback message with its fields
 *                          GET  /v1/feedback/clean        the messages stored so far
 *   www.appservice.example POST /v1/version/clean/latest  the latest version, if newer than the vcode asked
 *                          GET  /v1/version/clean/apk/V   the APK of version V
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class CleanEndpoints {

    private final StandInServer server;
    private final JsonArray feedback = new JsonArray();

    CleanEndpoints(StandInServer server) {
        this.server = server;
    }

    /**
     * Answers the request if it is one of these endpoints; false otherwise.
     */
    boolean handle(HttpExchange exchange, String host, String method, String path) throws IOException {
        if (host.equals("www.tools-api.example") && method.equals("POST") && path.equals("/v1/page/common/list")) {
            StandInServer.sendJson(exchange, toolList(exchange));
        } else if (host.equals("www.tools-api.example") && method.equals("GET") && path.startsWith("/v1/page/common/icon/")) {
            icon(exchange, path.substring("/v1/page/common/icon/".length()));
        } else if (host.equals("www.tools-api.example") && method.equals("GET") && path.startsWith("/v1/page/common/link/")) {
            link(exchange, path.substring("/v1/page/common/link/".length()));
        } else if (host.equals("www.app.example") && method.equals("POST") && path.equals("/v1/feedback/clean")) {
            StandInServer.sendJson(exchange, storeFeedback(exchange));
        } else if (host.equals("www.app.example") && method.equals("GET") && path.equals("/v1/feedback/clean")) {
            JsonObject out = result(0, "ok");
            synchronized (feedback) {
                out.add("data", feedback.deepCopy());
            }
            StandInServer.sendJson(exchange, out);
        } else if (host.equals("www.appservice.example") && method.equals("POST") && path.equals("/v1/version/clean/latest")) {
            StandInServer.sendJson(exchange, latestVersion(exchange));
        } else if (host.equals("www.appservice.example") && method.equals("GET") && path.startsWith("/v1/version/clean/apk/")) {
            StandInServer.send(exchange, HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", apk(path.substring("/v1/version/clean/apk/".length())));
        } else {
            return false;
        }
        return true;
    }

    // The cards of the first list in tool-lists.json found for language_country, language, then
    // "default"; icons and links point back at this host.
    private JsonObject toolList(HttpExchange exchange) throws IOException {
        JsonObject request = StandInServer.readJson(exchange);
        if (!signed(exchange.getRequestURI())) {
            return result(1, "signature does not check out");
        }
        JsonObject lists = server.load("tool-lists.json").getAsJsonObject("lists");
        String language = StandInServer.string(request, "language");
        String country = StandInServer.string(request, "country");
        JsonArray cards = null;
        for (String key : new String[]{language + "_" + country, language, "default"}) {
            if (lists.has(key)) {
                cards = lists.getAsJsonArray(key).deepCopy();
                break;
            }
        }
        String base = StandInServer.scheme(exchange) + "://www.tools-api.example/v1/page/common/";
        for (JsonElement card : cards) {
            for (JsonElement entry : card.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject tool = entry.getAsJsonObject();
                if (tool.has("icon")) {
                    tool.addProperty("icon", base + "icon/" + tool.get("icon").getAsString() + ".png");
                }
                if (tool.has("link")) {
                    tool.addProperty("url", base + "link/" + tool.remove("link").getAsString());
                }
            }
        }
        JsonObject out = result(0, "ok");
        out.add("data", cards);
        return out;
    }

    private void icon(HttpExchange exchange, String file) throws IOException {
        JsonObject icons = server.load("tool-lists.json").getAsJsonObject("icons");
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        if (!icons.has(name)) {
            StandInServer.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no icon " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        StandInServer.send(exchange, HttpURLConnection.HTTP_OK, "image/png", StandInServer.png(96, 96, Integer.parseInt(icons.get(name).getAsString().substring(1), 16)));
    }

    // A link's chain: "hops" redirects back to itself, then its target (a market:// or web link).
    private void link(HttpExchange exchange, String name) throws IOException {
        JsonObject links = server.load("tool-lists.json").getAsJsonObject("links");
        if (!links.has(name)) {
            StandInServer.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no link " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject link = links.getAsJsonObject(name);
        Map<String, String> query = StandInServer.query(exchange.getRequestURI());
        int hop = query.containsKey("hop") ? Integer.parseInt(query.get("hop")) : 0;
        String location = hop < link.get("hops").getAsInt()
                ? "/v1/page/common/link/" + name + "?hop=" + (hop + 1)
                : link.get("target").getAsString();
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_MOVED_TEMP, -1);
    }

    private JsonObject storeFeedback(HttpExchange exchange) throws IOException {
        JsonObject request = StandInServer.readJson(exchange);
        if (!signed(exchange.getRequestURI())) {
            return result(1, "signature does not check out");
        }
        if (StandInServer.string(request, "content").trim().isEmpty()) {
            return result(2, "empty message");
        }
        JsonObject message = new JsonObject();
        for (String field : new String[]{"vcode", "vname", "model", "language", "email", "content"}) {
            message.addProperty(field, StandInServer.string(request, field));
        }
        message.addProperty("received", System.currentTimeMillis());
        synchronized (feedback) {
            feedback.add(message);
        }
        return result(0, "ok");
    }

    // The latest version of clean-app.json, when it is newer than the vcode of the signed query.
    private JsonObject latestVersion(HttpExchange exchange) throws IOException {
        StandInServer.readJson(exchange);
        URI uri = exchange.getRequestURI();
        if (!signed(uri)) {
            return result(1, "signature does not check out");
        }
        JsonObject latest = server.load("clean-app.json").getAsJsonObject("latest");
        int asked = Integer.parseInt(StandInServer.query(uri).get("vcode"));
        JsonObject out = result(0, "ok");
        int vcode = latest.get("vcode").getAsInt();
        if (vcode > asked) {
            byte[] apk = apk(String.valueOf(vcode));
            JsonObject data = latest.deepCopy();
            data.addProperty("url", StandInServer.scheme(exchange) + "://www.appservice.example/v1/version/clean/apk/" + vcode);
            data.addProperty("size", apk.length);
            data.addProperty("md5", md5(apk));
            out.add("data", data);
        }
        return out;
    }

    // A stand-in package: a zip-less byte run naming the version, enough to download and hand on.
    private static byte[] apk(String vcode) {
        return ("stand-in APK of version " + vcode + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Checks the signed query: signature = url-safe Base64 of the hex HMAC-SHA256, under the key
     * hex HMAC-SHA256(package, package + vcode), of imsi + timestamp + vcode.
     */
    private boolean signed(URI uri) throws IOException {
        Map<String, String> query = StandInServer.query(uri);
        String imsi = query.get("imsi");
        String timestamp = query.get("timestamp");
        String vcode = query.get("vcode");
        String signature = query.get("signature");
        if (imsi == null || timestamp == null || vcode == null || signature == null) {
            return false;
        }
        String packageName = server.load("clean-app.json").get("packageName").getAsString();
        String key = hmacHex(packageName, packageName + vcode);
        String expected = Base64.getUrlEncoder().encodeToString(hmacHex(key, imsi + timestamp + vcode).getBytes(StandardCharsets.UTF_8));
        return expected.equals(signature);
    }

    private static String hmacHex(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    static JsonObject result(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error_code", code);
        out.addProperty("error_message", message);
        return out;
    }
}
