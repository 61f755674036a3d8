/*
 * A stand-in replacement server for the app's backend (sign-in, themes, device playlists,
 * logout) and its IPTV playlist panel, which can't be had here. It answers from the plain data
 * files of its data folder (backend.json, panel.json and images/); the panel's own calls
 * (player_api.php, get.php) are in Panel.java.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String JSON = "application/json; charset=UTF-8";

    private final File dataDir;
    private final JsonObject backend;
    private final Panel panel;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /** Devices added by api/create-new-user, as "mac app_name". */
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    /** Device ids signed in by api/custom_url or macPlaylist, signed out by api/logout. */
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        backend = readJson(new File(dataDir, "backend.json"));
        panel = new Panel(this, readJson(new File(dataDir, "panel.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port, File dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        System.out.println(start(port, dir).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body).forEach(params::putIfAbsent);
            }
            switch (path) {
                case "/api/custom_url": reply(ex, 200, customUrl(parseJson(body))); break;
                case "/api/device-reg": reply(ex, 200, deviceReg(parseJson(body))); break;
                case "/macPlaylist": reply(ex, 200, macPlaylist(params.getOrDefault("mac", ""), params.getOrDefault("app_name", ""))); break;
                case "/api/create-new-user": reply(ex, 200, createNewUser(params.getOrDefault("mac_address", ""), params.getOrDefault("app_name", ""))); break;
                case "/api/logout": reply(ex, 200, logout(parseJson(body))); break;
                case "/player_api.php": panel.playerApi(ex, params); break;
                case "/get.php": panel.m3u(ex, params); break;
                default:
                    if (path.startsWith("/images/")) {
                        image(ex, path.substring("/images/".length()));
                    } else {
                        reply(ex, 404, message(false, "Not found"));
                    }
            }
        } catch (Exception e) {
            reply(ex, 500, message(false, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---- backend ----

    private JsonObject customUrl(JsonObject req) {
        JsonObject seller = findSeller(req);
        if (seller == null) {
            return message(false, "Invalid user id, password or seller id");
        }
        String deviceId = str(req.getAsJsonObject("request_data"), "device_id");
        if (!deviceId.isEmpty()) {
            signedIn.add(deviceId);
        }
        JsonObject details = backend.getAsJsonObject("look").deepCopy();
        details.addProperty("base_url_for_icons_and_imgs", url() + "/images");
        JsonObject answer = message(true, "Signed in");
        answer.addProperty("url", url());
        answer.add("userdetails", details);
        return answer;
    }

    private JsonObject deviceReg(JsonObject req) {
        JsonArray themes = new JsonArray();
        JsonObject answer = message(false, "Unknown seller id");
        for (JsonElement e : backend.getAsJsonArray("sellers")) {
            JsonObject seller = e.getAsJsonObject();
            if (str(seller, "seller_id").equals(str(req, "seller_id"))) {
                for (JsonElement t : seller.getAsJsonArray("themes")) {
                    JsonObject theme = new JsonObject();
                    theme.addProperty("name", str(t.getAsJsonObject(), "name"));
                    theme.addProperty("image", imageUrl(str(t.getAsJsonObject(), "image")));
                    themes.add(theme);
                }
                answer = message(true, themes.isEmpty() ? "No theme for this seller" : "Themes found");
            }
        }
        answer.add("themes", themes);
        return answer;
    }

    private JsonObject macPlaylist(String mac, String appName) {
        JsonObject device = findDevice(mac, appName);
        if (device == null && !registered.contains(mac + " " + appName)) {
            return message(false, "Device not registered");
        }
        JsonArray data = new JsonArray();
        if (device != null) {
            for (JsonElement e : device.getAsJsonArray("playlists")) {
                JsonObject p = e.getAsJsonObject();
                String user = str(p, "username"), pass = str(p, "password");
                JsonObject d = new JsonObject();
                d.addProperty("id", p.get("id").getAsInt());
                d.addProperty("playlist_name", str(p, "playlist_name"));
                d.addProperty("playlist_type", str(p, "playlist_type"));
                d.addProperty("host", url());
                d.addProperty("username", user);
                d.addProperty("password", pass);
                d.addProperty("playlist_url", str(p, "playlist_type").equals("general")
                        ? url() + "/get.php?username=" + user + "&password=" + pass + "&type=m3u_plus&output=ts"
                        : url() + "/player_api.php?username=" + user + "&password=" + pass);
                d.addProperty("mac_id", mac);
                d.addProperty("app_id", appName);
                data.add(d);
            }
        }
        if (data.isEmpty()) {
            return message(false, "No playlist added for this device yet");
        }
        signedIn.add(mac);
        JsonObject answer = message(true, "Playlists found");
        answer.add("data", data);
        return answer;
    }

    private JsonObject createNewUser(String mac, String appName) {
        if (findDevice(mac, appName) != null || !registered.add(mac + " " + appName)) {
            return message(true, "Device already registered");
        }
        return message(true, "Device registered");
    }

    private JsonObject logout(JsonObject req) {
        if (signedIn.remove(str(req, "device_id"))) {
            return message(true, "Signed out");
        }
        return message(false, "Device not signed in");
    }

    private JsonObject findSeller(JsonObject req) {
        for (JsonElement e : backend.getAsJsonArray("sellers")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "user_id").equals(str(req, "user_id")) && str(s, "password").equals(str(req, "password"))
                    && str(s, "seller_id").equals(str(req, "seller_id"))) {
                return s;
            }
        }
        return null;
    }

    private JsonObject findDevice(String mac, String appName) {
        for (JsonElement e : backend.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "mac").equals(mac) && str(d, "app_name").equals(appName)) {
                return d;
            }
        }
        return null;
    }

    private void image(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dataDir, "images"), name);
        if (name.contains("/") || name.startsWith(".") || !file.isFile()) {
            reply(ex, 404, message(false, "No such image"));
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    // ---- helpers ----

    String imageUrl(String file) {
        return url() + "/images/" + file;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    static JsonObject message(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static JsonObject parseJson(String body) {
        JsonElement e = body.isBlank() ? null : JsonParser.parseString(body);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject readJson(File file) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    static void reply(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, JSON, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
