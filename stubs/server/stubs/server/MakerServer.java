/*
 * 替身：应用厂商的 HTTP 服务器（appres.example、api.example、themes.example、config.example、list-host.example、
 * detail-host.example）和英雄联盟战绩站 stats.example（游戏的站点，这里只是朴素的替身）。
 * Stand-in for the app maker's HTTP servers and the LoL game-stats site. One JDK HttpServer on 127.0.0.1 and a free
 * port; useAsProxy() points the JVM's http.proxyHost/http.proxyPort at it, so the app's URLs stay as written and every
 * HttpURLConnection request reaches it (absolute URI in the request line; routed on host + path). https URLs go to
 * https.proxyHost/https.proxyPort, a small listener that answers CONNECT and pipes the tunnel to an HttpsServer with
 * the same handler (routed on the Host header); its certificate is self-signed for HOSTS, made by the JDK's keytool
 * once per class loader, and useAsProxy() makes HttpsURLConnection trust it. Every answer is computed from the data
 * folder and the request. Not app code: it uses no app class.
 *
 * Data folder (Catalog in src/test builds one):
 *   settings.json            [{"id":153,"type":"screenLock","jsonData":{"default":{"showAppRecommend":true},"<channel>":{..}}}]
 *   themes/<serverId>/       package.zip (<themeId>/Theme.bin + images at the paths the models name), thumb.png,
 *                            small.png (optional, else thumb.png), meta.json {"title","author","authorContact",
 *                            "clientVersion","type":1,"vip":false,"lol":false,"fonts":[1]}; useCount is written here
 *   fonts/<id>/              <Name>.ttf (any one font file; the list's name) and thumb.png; served zipped, one entry
 *   apps.json + apps/        [{"appName","packageName","apk","icon","appSimpleDesp","appDesp","appType","bg","snapshots":[..]}],
 *                            the files it names in apps/
 *   game.json                {"MMINER":{"packageName","apk":"<file in apps/>","apkCodeVersion":3}}
 *   weather.json             [{"city","lat","lon","temperature","weatherCode"}] (the one nearest the asked lat/lon answers)
 *   lol/players.json + lol/  [{"playerName","serverName","headImage":"<file in lol/>","level","power",
 *                            "battles":[{"battleModel","winRatio","roundCount"}]}]
 *   feedback/<n>.json        written: each posted feedback's fields
 *   uploads/<name>.jpg       written: each uploaded share image, served at the imageUrl answered
 * Files are served at http://appres.example/res/<path in the data folder>.
 * URLs for classes not in the first commit: the DIY app's download (utils.AppDownloader)
 *   https://appres.example/app/getDownloadUrl.do?pkgName=com.yy.only -> {"status":200,"data":"<apk url>"};
 *   weather (service.weather.WeatherFetcher) http://api.example/weather/getWeather.do?lat=&lon=
 *   -> {"status":200,"data":{"city","temperature","weatherCode"}}.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class MakerServer {
    static final String RES = "http://appres.example/res/";
    static final String[] HOSTS = {"appres.example", "api.example", "themes.example", "config.example",
            "list-host.example", "detail-host.example", "stats.example"};
    private static SSLContext tls;
    static final int PLAYERS_PER_PAGE = 10;
    static final Gson GSON = new Gson();
    static final Pattern LIST_ROW = Pattern.compile(
            "<li><span class=\"server\">(.*?)</span><span class=\"player\">(.*?)</span></li>");
    static final Pattern PLAYER = Pattern.compile("<div class=\"player\"><h1>(.*?)</h1><img src=\"(.*?)\">"
            + "<span class=\"level\">(\\d+)</span><span class=\"power\">(\\d+)</span>");
    static final Pattern BATTLE = Pattern.compile("<tr><td>(.*?)</td><td>(.*?)</td><td>(\\d+)</td></tr>");

    record Part(String fileName, byte[] data) {
    }

    record Reply(int code, String type, byte[] body) {
    }

    private final File data;
    private final HttpServer server;
    private final HttpsServer httpsServer;
    private final ServerSocket tunnels;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private SSLSocketFactory savedFactory;

    private MakerServer(File data) throws IOException {
        this.data = data;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        httpsServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        httpsServer.createContext("/", this::handle);
        httpsServer.setExecutor(pool);
        tunnels = new ServerSocket(0, 0, loopback);
    }

    /** Binds 127.0.0.1 on free ports, serving from dataDir. */
    public static MakerServer start(File dataDir) throws IOException {
        MakerServer s = new MakerServer(dataDir);
        s.server.start();
        s.httpsServer.start();
        s.pool.execute(s::acceptTunnels);
        return s;
    }

    /** A self-signed certificate for HOSTS, made by keytool into a temporary key store; trusted by its own context. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            File store = new File(Files.createTempDirectory("maker").toFile(), "tls.p12");
            try {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "maker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=" + HOSTS[0], "-ext", "SAN=dns:" + String.join(",dns:", HOSTS),
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "stand-in")
                        .redirectErrorStream(true).start();
                String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool: " + output);
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, "stand-in".toCharArray());
                }
                keys.setCertificateEntry("trusted", keys.getCertificate("maker"));
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, "stand-in".toCharArray());
                TrustManagerFactory trustManagers =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS");   // Conscrypt's where Robolectric installs it
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            } finally {
                store.delete();
                store.getParentFile().delete();
            }
        }
        return tls;
    }

    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = tunnels.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException | RuntimeException e) {
                return;   // closed by stop()
            }
        }
    }

    /** CONNECT host:443 from the JVM's https proxy: answers 200, then pipes the bytes both ways to the https server. */
    private void tunnel(Socket client) {
        // Unlike a real proxy, every tunnel goes to the local https server, whatever host the
        // CONNECT line names.
        try (client; Socket target = new Socket(tunnels.getInetAddress(), httpsServer.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            // The head is read a byte at a time up to its blank line, so no TLS bytes that follow
            // it are taken from the stream.
            for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) >= 0; ) {
                head.append((char) b);
            }
            // This answers 200 to any head, even one that is not a CONNECT or that ended before
            // its blank line.
            byte[] established = "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8);
            client.getOutputStream().write(established);
            pool.execute(() -> pipe(target, client));
            pipe(client, target);
        } catch (IOException | RuntimeException e) {
            // the stand-in stopped
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction closed them
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public File dataDir() {
        return data;
    }

    /** Points the JVM's http and https proxies at this server and trusts its certificate; nothing bypasses it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
        if (savedFactory == null) {
            savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() {
        server.stop(0);
        httpsServer.stop(0);
        try {
            tunnels.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        if (savedFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
            savedFactory = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            Map<String, String> q = query(uri.getRawQuery());
            Map<String, Part> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("multipart/form-data")) {
                // Form fields go into the same map as the query, so a field replaces a query
                // parameter of the same name.
                multipart(body, type, q, files);
            }
            reply = route(host + uri.getPath(), q, files);
        } catch (Exception e) {
            reply = json(500, obj("status", 500, "message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private Reply route(String url, Map<String, String> q, Map<String, Part> files) throws IOException {
        switch (url) {
            case "config.example/commonsSettings/getSettings.do": return settings(q.get("type"));
            case "appres.example/resourcePackage/getPackageThemeList.do": return themeList(q, -1);
            case "themes.example/resourcePackage/getThemeList.do": return themeList(q, num(q, "type", -1));
            case "themes.example/resourcePackage/interestByTheme.do": return interest(q);
            case "api.example/resourcePackage/incrUseCount.do": return useCount(q.get("id"));
            case "api.example/font/getFontList.do": return fonts(q);
            case "appres.example/feedback/add.do": return feedback(q);
            case "appres.example/image/upload.do": return upload(files.get("image"));
            case "appres.example/app/getDownloadUrl.do": return downloadUrl(q.get("pkgName"));
            case "list-host.example/app/getAppList.do": return apps(q);
            case "detail-host.example/client/gameDetail.do": return game(q.get("game"));
            case "api.example/weather/getWeather.do": return weather(q);
            case "stats.example/playerList.php": return playerList(q);
            case "stats.example/playerDetail.php": return playerDetail(q);
            case "api.example/user/getLOLServerInfo.do": return serverInfo(q.getOrDefault("html", ""));
            case "api.example/user/getLOLPlayerInfo.do": return playerInfo(q.getOrDefault("html", ""));
            default: break;
        }
        Matcher font = Pattern.compile("api\\.example/font/(\\d+)\\.zip").matcher(url);
        if (font.matches()) {
            File file = fontFile(new File(data, "fonts/" + font.group(1)));
            return file == null ? notFound(url) : new Reply(200, "application/zip", fontZip(file));
        }
        if (url.startsWith("appres.example/res/")) {
            File file = new File(data, url.substring("appres.example/res/".length()));
            if (file.isFile() && file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
                return new Reply(200, url.endsWith(".png") ? "image/png" : url.endsWith(".jpg") ? "image/jpeg"
                        : "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
        }
        return notFound(url);
    }

    // ---- remote settings, themes, fonts, use count

    private Reply settings(String type) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement s : array("settings.json")) {
            if (type == null || type.equals(str(s, "type"))) {
                out.add(s);
            }
        }
        return ok(out);
    }

    private List<JsonObject> themes() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (File dir : numbered("themes")) {
            JsonObject meta = JsonParser.parseString(read(new File(dir, "meta.json"))).getAsJsonObject();
            File zip = new File(dir, "package.zip");
            String themeId;
            try (ZipFile z = new ZipFile(zip)) {
                themeId = z.entries().nextElement().getName().split("/")[0];
            }
            String rel = RES + "themes/" + dir.getName() + "/";
            boolean lol = meta.has("lol") && meta.get("lol").getAsBoolean();
            JsonObject extra = obj("title", meta.get("title"), "author", meta.get("author"),
                    "authorContact", meta.get("authorContact"), "clientVersion", meta.get("clientVersion"),
                    "hasLolPlugin", lol, "typefaceIds", meta.has("fonts") ? meta.get("fonts") : new JsonArray());
            list.add(obj("id", Long.parseLong(dir.getName()), "themeId", themeId,
                    "type", meta.has("type") ? meta.get("type").getAsInt() : 0,
                    "thumbUrl", rel + "thumb.png",
                    "smallThumbUrl", rel + (new File(dir, "small.png").isFile() ? "small.png" : "thumb.png"),
                    "downloadUrl", rel + "package.zip", "size", zip.length(),
                    "vip", meta.has("vip") && meta.get("vip").getAsBoolean(), "lol", lol,
                    "lastModified", zip.lastModified(), "extra", extra.toString()));
        }
        return list;
    }

    private Reply themeList(Map<String, String> q, int type) throws IOException {
        List<JsonObject> all = themes();
        long operationTime = 0;
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject t : all) {
            operationTime = Math.max(operationTime, t.get("lastModified").getAsLong());
            if (type == -1 || t.get("type").getAsInt() == type) {
                matching.add(t);
            }
        }
        return ok(obj("themeList", GSON.toJsonTree(page(matching, q)), "operationTime", operationTime));
    }

    /** Themes of the same type as the given one (its server id), itself left out. */
    private Reply interest(Map<String, String> q) throws IOException {
        List<JsonObject> all = themes();
        String id = q.getOrDefault("themeId", "");
        JsonObject given = all.stream().filter(t -> t.get("id").getAsString().equals(id)).findFirst().orElse(null);
        List<JsonObject> like = new ArrayList<>();
        for (JsonObject t : all) {
            if (given != null && t != given && t.get("type").equals(given.get("type"))) {
                like.add(t);
            }
        }
        q.remove("index");
        return ok(obj("themeList", GSON.toJsonTree(page(like, q)), "operationTime", 0));
    }

    private synchronized Reply useCount(String id) throws IOException {
        File dir = new File(data, "themes/" + id);
        if (id == null || !id.matches("\\d+") || !dir.isDirectory()) {
            return notFound("theme " + id);
        }
        File count = new File(dir, "useCount");
        int n = (count.isFile() ? Integer.parseInt(read(count).trim()) : 0) + 1;
        Files.writeString(count.toPath(), String.valueOf(n));
        return ok(obj("id", Long.parseLong(id), "useCount", n));
    }

    private Reply fonts(Map<String, String> q) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        long operationTime = 0;
        for (File dir : numbered("fonts")) {
            File file = fontFile(dir);
            if (file != null) {
                operationTime = Math.max(operationTime, file.lastModified());
                list.add(obj("id", Integer.parseInt(dir.getName()), "name", file.getName().replaceFirst("\\.[^.]*$", ""),
                        "thumbUrl", RES + "fonts/" + dir.getName() + "/thumb.png",
                        "downloadUrl", "http://api.example/font/" + dir.getName() + ".zip",
                        "size", fontZip(file).length));
            }
        }
        return json(200, obj("status", 200, "operationTime", operationTime, "data", GSON.toJsonTree(page(list, q))));
    }

    private static File fontFile(File dir) {
        File[] files = dir.listFiles(f -> f.isFile() && !f.getName().equals("thumb.png"));
        return files == null || files.length == 0 ? null : files[0];
    }

    /** A font's download: a zip of its one file, as utils/DownloadTask expects. */
    private static byte[] fontZip(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(file.getName());
            entry.setTime(file.lastModified());
            zip.putNextEntry(entry);
            zip.write(Files.readAllBytes(file.toPath()));
        }
        return bytes.toByteArray();
    }

    // ---- feedback, share upload

    private synchronized Reply feedback(Map<String, String> q) throws IOException {
        if (q.getOrDefault("content", "").isBlank()) {
            return json(400, obj("status", 400, "message", "content is empty"));
        }
        File dir = new File(data, "feedback");
        dir.mkdirs();
        int n = dir.list().length + 1;
        JsonObject saved = obj("contact", q.get("contact"), "content", q.get("content"), "mid", q.get("mid"),
                "lang", q.get("lang"), "time", System.currentTimeMillis());
        Files.writeString(new File(dir, n + ".json").toPath(), saved.toString());
        return ok(obj("id", n));
    }

    private Reply upload(Part image) throws IOException {
        if (image == null || image.data().length == 0) {
            return json(400, obj("status", 400, "message", "no image"));
        }
        File dir = new File(data, "uploads");
        dir.mkdirs();
        String name = UUID.randomUUID() + ".jpg";
        Files.write(new File(dir, name).toPath(), image.data());
        return ok(obj("imageUrl", RES + "uploads/" + name));
    }

    // ---- app list, game detail, the DIY app's download, weather

    private JsonObject appInfo(JsonObject app) {
        JsonArray shots = new JsonArray();
        if (app.has("snapshots")) {
            app.getAsJsonArray("snapshots").forEach(s -> shots.add(RES + "apps/" + s.getAsString()));
        }
        return obj("appName", app.get("appName"), "packageName", app.get("packageName"),
                "appIconUrl", RES + "apps/" + str(app, "icon"), "appDownloadUrl", RES + "apps/" + str(app, "apk"),
                "appSize", new File(data, "apps/" + str(app, "apk")).length(),
                "appSimpleDesp", app.get("appSimpleDesp"), "appDesp", app.get("appDesp"), "appType", app.get("appType"),
                "appBgImgUrl", app.has("bg") ? RES + "apps/" + str(app, "bg") : null, "appSnapShot", shots);
    }

    /** type 0: every app; else the apps of that appType. */
    private Reply apps(Map<String, String> q) throws IOException {
        int type = num(q, "type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement app : array("apps.json")) {
            if (type == 0 || app.getAsJsonObject().get("appType").getAsInt() == type) {
                list.add(appInfo(app.getAsJsonObject()));
            }
        }
        return ok(GSON.toJsonTree(page(list, q)));
    }

    private Reply game(String code) throws IOException {
        File file = new File(data, "game.json");
        JsonObject games = file.isFile() ? JsonParser.parseString(read(file)).getAsJsonObject() : new JsonObject();
        if (code == null || !games.has(code)) {
            return notFound("game " + code);
        }
        JsonObject g = games.getAsJsonObject(code);
        return json(200, obj("status", 200, "apkUrl", RES + "apps/" + str(g, "apk"),
                "apkCodeVersion", g.get("apkCodeVersion"), "packageName", g.get("packageName")));
    }

    /** The download URL of an app of the list (by package), in "data", as LolboxApi.parseResponseData reads it. */
    private Reply downloadUrl(String packageName) throws IOException {
        for (JsonElement app : array("apps.json")) {
            if (str(app, "packageName").equals(packageName)) {
                return ok(GSON.toJsonTree(RES + "apps/" + str(app, "apk")));
            }
        }
        return notFound("app " + packageName);
    }

    private Reply weather(Map<String, String> q) throws IOException {
        double lat = Double.parseDouble(q.getOrDefault("lat", "0"));
        double lon = Double.parseDouble(q.getOrDefault("lon", "0"));
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : array("weather.json")) {
            JsonObject w = e.getAsJsonObject();
            double d = Math.hypot(w.get("lat").getAsDouble() - lat, w.get("lon").getAsDouble() - lon);
            if (d < bestDistance) {
                best = w;
                bestDistance = d;
            }
        }
        return best == null ? notFound("weather") : ok(obj("city", best.get("city"),
                "temperature", str(best, "temperature"), "weatherCode", best.get("weatherCode")));
    }

    // ---- LoL: the stats site's pages, and the maker's endpoints that read them back

    private Reply playerList(Map<String, String> q) throws IOException {
        String key = q.getOrDefault("keyWords", "").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement p : array("lol/players.json")) {
            if (str(p, "playerName").toLowerCase().contains(key)) {
                found.add(p.getAsJsonObject());
            }
        }
        int from = Math.min(found.size(), Math.max(0, num(q, "page", 0)) * PLAYERS_PER_PAGE);
        StringBuilder html = new StringBuilder("<html><body><ul class=\"players\">\n");
        for (JsonObject p : found.subList(from, Math.min(found.size(), from + PLAYERS_PER_PAGE))) {
            html.append("<li><span class=\"server\">").append(esc(str(p, "serverName")))
                    .append("</span><span class=\"player\">").append(esc(str(p, "playerName"))).append("</span></li>\n");
        }
        return html(html.append("</ul></body></html>"));
    }

    /** serverName may be the part after the first space of the list's server name (LolboxApi.fetchPlayerDetail). */
    private Reply playerDetail(Map<String, String> q) throws IOException {
        String server = q.getOrDefault("serverName", "").trim();
        String name = q.getOrDefault("playerName", "");
        StringBuilder html = new StringBuilder("<html><body>\n");
        for (JsonElement e : array("lol/players.json")) {
            JsonObject p = e.getAsJsonObject();
            String s = str(p, "serverName");
            if (str(p, "playerName").equals(name) && (s.equals(server) || s.endsWith(" " + server))) {
                html.append("<div class=\"player\"><h1>").append(esc(name)).append("</h1><img src=\"")
                        .append(esc(RES + "lol/" + str(p, "headImage"))).append("\"><span class=\"level\">")
                        .append(p.get("level").getAsInt()).append("</span><span class=\"power\">")
                        .append(p.get("power").getAsInt()).append("</span>\n<table>\n");
                for (JsonElement b : p.getAsJsonArray("battles")) {
                    html.append("<tr><td>").append(esc(str(b, "battleModel"))).append("</td><td>")
                            .append(b.getAsJsonObject().get("winRatio").getAsDouble()).append("</td><td>")
                            .append(b.getAsJsonObject().get("roundCount").getAsInt()).append("</td></tr>\n");
                }
                html.append("</table></div>\n");
                break;
            }
        }
        return html(html.append("</body></html>"));
    }

    private static Reply serverInfo(String html) {
        JsonArray list = new JsonArray();
        Matcher m = LIST_ROW.matcher(html);
        while (m.find()) {
            list.add(obj("playerName", unesc(m.group(2)), "serverName", unesc(m.group(1))));
        }
        return ok(obj("serverInfo", list));
    }

    private static Reply playerInfo(String html) {
        Matcher m = PLAYER.matcher(html);
        if (!m.find()) {
            return json(200, obj("status", 404, "data", new JsonObject()));
        }
        JsonArray battles = new JsonArray();
        Matcher b = BATTLE.matcher(html);
        while (b.find()) {
            battles.add(obj("battleModel", unesc(b.group(1)), "winRatio", Double.parseDouble(b.group(2)),
                    "roundCount", Integer.parseInt(b.group(3))));
        }
        return ok(obj("playerInfo", obj("name", unesc(m.group(1)), "headImage", unesc(m.group(2)),
                "level", Integer.parseInt(m.group(3)), "power", Integer.parseInt(m.group(4)), "battleInfos", battles)));
    }

    // ---- helpers

    private List<File> numbered(String folder) {
        File[] dirs = new File(data, folder).listFiles(f -> f.isDirectory() && f.getName().matches("\\d+"));
        List<File> list = dirs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(dirs));
        list.sort(Comparator.comparingLong(f -> Long.parseLong(f.getName())));
        return list;
    }

    private JsonArray array(String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? JsonParser.parseString(read(file)).getAsJsonArray() : new JsonArray();
    }

    private static String read(File file) throws IOException {
        return Files.readString(file.toPath());
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static <T> List<T> page(List<T> all, Map<String, String> q) {
        int from = Math.min(all.size(), Math.max(0, num(q, "index", 0)));
        return all.subList(from, from + Math.min(all.size() - from, Math.max(0, num(q, "count", all.size()))));
    }

    static int num(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static Reply ok(JsonElement data) {
        return json(200, obj("status", 200, "data", data));
    }

    static Reply json(int code, JsonObject body) {
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(CharSequence page) {
        return new Reply(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound(String what) {
        return json(404, obj("status", 404, "message", "not found: " + what));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unesc(String s) {
        return s.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // A pair with no '=' or with an empty name is dropped here, where form decoding
                // would keep it as a name with an empty value.
                if (eq > 0) {
                    // A repeated name keeps only its last value.
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** multipart/form-data: text parts into fields, parts with a file name into files. */
    static void multipart(byte[] body, String contentType, Map<String, String> fields, Map<String, Part> files) {
        // Only the boundary is read from the header; any charset it gives is ignored and text
        // parts are always decoded as UTF-8.
        String boundary = contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int start = at + delimiter.length - 2;
            // Two dashes after a delimiter close the body; a body that ends with no closing
            // delimiter just stops at the last complete part.
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            // A part with no name is skipped, and a later part with the same name replaces an
            // earlier one.
            if (name.find()) {
                if (file.find()) {
                    files.put(name.group(1), new Part(file.group(1), content));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
