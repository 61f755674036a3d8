/*
 * The IPTV playlist panel part of the stand-in replacement server (the real panel can't be had
 * here): player_api.php and the get.php M3U playlist, answered from panel.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubserver.StubServer.reply;
import static stubserver.StubServer.str;

class Panel {

    private final StubServer server;
    private final JsonObject data;

    Panel(StubServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject account = findAccount(q);
        if (account == null) {
            reply(ex, 401, denied());
            return;
        }
        String category = q.getOrDefault("category_id", "0");
        switch (q.getOrDefault("action", "")) {
            case "": reply(ex, 200, userInfo(account)); break;
            case "get_live_categories": reply(ex, 200, data.get("live_categories")); break;
            case "get_vod_categories": reply(ex, 200, data.get("vod_categories")); break;
            case "get_series_categories": reply(ex, 200, data.get("series_categories")); break;
            case "get_live_streams": reply(ex, 200, list("live_streams", category, "stream_icon")); break;
            case "get_vod_streams": reply(ex, 200, list("vod_streams", category, "stream_icon")); break;
            case "get_series": reply(ex, 200, list("series", category, "cover")); break;
            case "get_vod_info": reply(ex, 200, vodInfo(q.getOrDefault("vod_id", ""))); break;
            default: reply(ex, 200, new JsonArray());
        }
    }

    void m3u(HttpExchange ex, Map<String, String> q) throws IOException {
        if (findAccount(q) == null) {
            reply(ex, 401, denied());
            return;
        }
        String user = q.get("username"), pass = q.get("password");
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        entries(sb, "live_streams", "live_categories", "stream_icon", "stream_id", "live", user, pass);
        entries(sb, "vod_streams", "vod_categories", "stream_icon", "stream_id", "movie", user, pass);
        entries(sb, "series", "series_categories", "cover", "series_id", "series", user, pass);
        StubServer.send(ex, 200, "audio/x-mpegurl; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void entries(StringBuilder sb, String items, String categories, String icon, String id,
                         String kind, String user, String pass) {
        for (JsonElement e : data.getAsJsonArray(items)) {
            JsonObject s = e.getAsJsonObject();
            String name = str(s, "name");
            String ext = kind.equals("live") ? "ts" : kind.equals("movie") ? str(s, "container_extension") : "mp4";
            sb.append("#EXTINF:-1 tvg-id=\"\" tvg-name=\"").append(name)
                    .append("\" tvg-logo=\"").append(server.imageUrl(str(s, icon)))
                    .append("\" group-title=\"").append(categoryName(categories, str(s, "category_id")))
                    .append("\",").append(name).append('\n')
                    .append(server.url()).append('/').append(kind).append('/').append(user).append('/').append(pass)
                    .append('/').append(str(s, id)).append('.').append(ext).append('\n');
        }
    }

    private JsonObject userInfo(JsonObject account) {
        long exp = Long.parseLong(str(account, "exp_date"));
        long now = System.currentTimeMillis() / 1000;
        JsonObject user = new JsonObject();
        user.addProperty("username", str(account, "username"));
        user.addProperty("password", str(account, "password"));
        user.addProperty("auth", 1);
        user.addProperty("status", exp > now ? "Active" : "Expired");
        user.addProperty("exp_date", String.valueOf(exp));
        user.addProperty("is_trial", "0");
        user.addProperty("max_connections", "1");
        JsonObject info = new JsonObject();
        info.addProperty("url", "127.0.0.1");
        info.addProperty("port", server.url().substring(server.url().lastIndexOf(':') + 1));
        info.addProperty("server_protocol", "http");
        info.addProperty("timestamp_now", now);
        JsonObject answer = new JsonObject();
        answer.add("user_info", user);
        answer.add("server_info", info);
        return answer;
    }

    /** The items of a category ("0" or empty = all), numbered from 1, with full image URLs. */
    private JsonArray list(String items, String category, String icon) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(items)) {
            JsonObject s = e.getAsJsonObject();
            if (!category.isEmpty() && !category.equals("0") && !category.equals(str(s, "category_id"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("num", out.size() + 1);
            for (Map.Entry<String, JsonElement> f : s.entrySet()) {
                if (!f.getKey().equals("info")) {
                    item.add(f.getKey(), f.getValue().deepCopy());
                }
            }
            item.addProperty(icon, server.imageUrl(str(s, icon)));
            out.add(item);
        }
        return out;
    }

    private JsonObject vodInfo(String vodId) {
        JsonObject answer = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("vod_streams")) {
            JsonObject film = e.getAsJsonObject();
            if (str(film, "stream_id").equals(vodId)) {
                JsonObject info = film.getAsJsonObject("info").deepCopy();
                info.addProperty("movie_image", server.imageUrl(str(film, "stream_icon")));
                JsonObject movie = new JsonObject();
                movie.addProperty("stream_id", film.get("stream_id").getAsInt());
                movie.addProperty("name", str(film, "name"));
                movie.addProperty("category_id", str(film, "category_id"));
                movie.addProperty("container_extension", str(film, "container_extension"));
                movie.addProperty("direct_source", str(film, "direct_source"));
                answer.add("info", info);
                answer.add("movie_data", movie);
                return answer;
            }
        }
        answer.add("info", new JsonArray());
        answer.add("movie_data", new JsonArray());
        return answer;
    }

    private JsonObject findAccount(Map<String, String> q) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "username").equals(q.get("username")) && str(a, "password").equals(q.get("password"))) {
                return a;
            }
        }
        return null;
    }

    private String categoryName(String categories, String id) {
        for (JsonElement e : data.getAsJsonArray(categories)) {
            if (str(e.getAsJsonObject(), "category_id").equals(id)) {
                return str(e.getAsJsonObject(), "category_name");
            }
        }
        return "";
    }

    private static JsonObject denied() {
        JsonObject user = new JsonObject();
        user.addProperty("auth", 0);
        JsonObject answer = new JsonObject();
        answer.add("user_info", user);
        return answer;
    }
}
