// Stand-in for the app's backend (ApiUrls, http://backend.example/): answers its API from the data files beside it, records uploads and reports, serves plain files.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {

    /** Paths whose requests are only recorded. */
    private static final List<String> RECORDED_PATHS = Arrays.asList("media/upload_search_url",
            "videos/upload_whitelist_info", "musics/push_error", "analytics/upload");

    /** A request recorded by the server. */
    public static class Received {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;

        Received(String path, Map<String, String> params, byte[] body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<Received>();

    /** Paths of the plain files asked for. */
    public final List<String> fileRequests = new CopyOnWriteArrayList<String>();

    private final HttpServer server;
    private final File filesDir;

    /**
     * Starts the server on 127.0.0.1, serving the files of filesDir (may be null), and points api.base and
     * analytics.url at it.
     * The port is the one api.base already names (ApiUrls reads it once per JVM), else a free one.
     */
    public static BackendServer start(File filesDir) throws IOException {
        String base = System.getProperty("api.base");
        BackendServer backend = new BackendServer(base == null ? 0 : URI.create(base).getPort(), filesDir);
        System.setProperty("api.base", backend.getBaseUrl());
        System.setProperty("analytics.url", backend.getBaseUrl() + "analytics/upload");
        return backend;
    }

    private BackendServer(int port, File filesDir) throws IOException {
        this.filesDir = filesDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = parseParams(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseParams(new String(body, "UTF-8")));
        }
        int status = 200;
        String answer;
        try {
            if ("musics/search_lists".equals(path)) {
                answer = search(params);
            } else if ("musics/search_music_keyword".equals(path)) {
                answer = keywords(params.get("keyword"));
            } else if ("musics/parse_url".equals(path)) {
                answer = parseUrl(params.get("id"));
            } else if ("musics/rules".equals(path)) {
                answer = readData("rules.json");
            } else if ("videos/fetch_whitelist_info".equals(path)) {
                answer = fetchWhitelistInfo(params.get("url"));
            } else if ("ads/fetch_ads_lists".equals(path)) {
                answer = readData("ads.json");
            } else if (RECORDED_PATHS.contains(path)) {
                received.add(new Received(path, params, body));
                answer = "{}";
            } else {
                fileRequests.add(path);
                File file = filesDir == null ? null : new File(filesDir, path);
                if (file != null && file.isFile()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    send(exchange, 200, type == null ? "application/octet-stream" : type,
                            path.endsWith(".torrent") ? fillTorrentBase(bytes) : bytes);
                    return;
                }
                status = 404;
                answer = "{\"error\":\"not found\"}";
            }
        } catch (Exception e) {
            status = 400;
            answer = "{\"error\":" + JSONObject.quote(e.toString()) + "}";
        }
        send(exchange, status, "application/json; charset=utf-8", answer.getBytes("UTF-8"));
    }

    /** The catalogue entries of the given type whose title or singer holds the keyword, from skip, at most limit. */
    private String search(Map<String, String> params) throws Exception {
        String keyword = params.get("keyword").toLowerCase();
        int skip = Integer.parseInt(params.get("skip"));
        int limit = Integer.parseInt(params.get("limit"));
        if (skip < 0 || limit < 0) {
            throw new IllegalArgumentException("skip and limit must not be negative");
        }
        JSONArray catalogue = new JSONArray(readData("catalogue.json"));
        JSONArray page = new JSONArray();
        int total = 0;
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject entry = catalogue.getJSONObject(i);
            String text = (entry.optString("title") + " " + entry.optString("singer")).toLowerCase();
            if (entry.optString("type").equals(params.get("type")) && text.contains(keyword)) {
                if (total >= skip && page.length() < limit) {
                    page.put(entry);
                }
                total++;
            }
        }
        return new JSONObject().put("meta", new JSONObject().put("total", total)).put("data", page).toString();
    }

    /** The catalogue titles that hold the keyword, as the input screen suggests them. */
    private String keywords(String keyword) throws Exception {
        JSONArray catalogue = new JSONArray(readData("catalogue.json"));
        JSONArray titles = new JSONArray();
        for (int i = 0; i < catalogue.length(); i++) {
            String title = catalogue.getJSONObject(i).getString("title");
            if (title.toLowerCase().contains(keyword.toLowerCase())) {
                titles.put(title);
            }
        }
        return titles.toString();
    }

    /** The file URL of the catalogue entry with that id. */
    private String parseUrl(String id) throws Exception {
        JSONArray catalogue = new JSONArray(readData("catalogue.json"));
        JSONArray data = new JSONArray();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject entry = catalogue.getJSONObject(i);
            if (entry.getString("id").equals(id)) {
                data.put(new JSONObject().put("url", entry.getString("url")));
            }
        }
        return new JSONObject().put("data", data).toString();
    }

    /** The records uploaded to videos/upload_whitelist_info for that page URL. */
    private String fetchWhitelistInfo(String url) throws Exception {
        JSONArray data = new JSONArray();
        for (Received upload : received) {
            if ("videos/upload_whitelist_info".equals(upload.path) && url.equals(upload.params.get("url"))) {
                data.put(new JSONObject(upload.params));
            }
        }
        return new JSONObject().put("data", data).toString();
    }

    /** A data file beside this class, with {base} replaced by this server's base URL. */
    private String readData(String name) throws IOException {
        return new String(readAll(BackendServer.class.getResourceAsStream(name)), "UTF-8").replace("{base}", getBaseUrl());
    }

    /** A .torrent's bencoded strings that start with {base} (its web seed), with this server's base URL put in. */
    private byte[] fillTorrentBase(byte[] torrent) throws IOException {
        Matcher matcher = Pattern.compile("(\\d+):\\{base\\}").matcher(new String(torrent, "ISO-8859-1"));
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            int length = Integer.parseInt(matcher.group(1)) - "{base}".length() + getBaseUrl().length();
            matcher.appendReplacement(filled, length + ":" + getBaseUrl());
        }
        matcher.appendTail(filled);
        return filled.toString().getBytes("ISO-8859-1");
    }

    private static Map<String, String> parseParams(String text) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (text != null && text.length() > 0) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
