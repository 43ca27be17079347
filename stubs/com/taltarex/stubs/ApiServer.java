// Replacement for the app's web API (its hosts cannot be had): a small HTTP server that answers every URL the app builds from api-data.json; the app reaches it through the JVM's http proxy setting.
package com.taltarex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers by path, whatever the host: the API's endpoints (em/*.do, w/*.do, the ring words), the
 * templates data/make/*.json, images (paths ending .gif, .jpg, .jpeg or .png: a plain picture made
 * here), the APK (*.apk) and web pages (any other path). Lists come in pages of "pageSize" by p
 * (0 is the first); a page past the end has no body. A bad parameter is answered 400.
 */
public class ApiServer implements HttpHandler {
    private static final Pattern VERSION = Pattern.compile("/w/getVersionDialog/2/3/(.*)\\.do");
    private static final Pattern MAKE = Pattern.compile("/data/make/(\\w+)\\.json");

    static {
        // The pictures are drawn with java.awt, with no display.
        System.setProperty("java.awt.headless", "true");
    }

    private final JsonObject mData;
    private final int mPageSize;
    private final HttpServer mServer;

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("api-data.json");
        mData = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        in.close();
        mPageSize = mData.get("pageSize").getAsInt();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this);
        mServer.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ApiServer");
                t.setDaemon(true);
                return t;
            }
        }));
        mServer.start();
    }

    /**
     * Starts a server on a free loopback port and points the JVM's http proxy at it, so that the
     * app's absolute URLs, left as written, reach it.
     */
    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Runs alone: {@code ApiServer [port]}; use 127.0.0.1:port as the http proxy. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer: http proxy 127.0.0.1:" + server.getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> params = parse(uri.getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                send(exchange, 200, "application/json; charset=utf-8", upload(type, body).toString().getBytes("UTF-8"));
                return;
            }
            params.putAll(parse(new String(body, "UTF-8")));
            JsonElement answer = api(path, params);
            if (answer != null) {
                JsonObject resp = new JsonObject();
                resp.addProperty("msgCode", 1);
                resp.add("body", answer);
                send(exchange, 200, "application/json; charset=utf-8", resp.toString().getBytes("UTF-8"));
            } else if (MAKE.matcher(path).matches()) {
                JsonElement make = mData.getAsJsonObject("make").get(group(MAKE, path));
                send(exchange, make == null ? 404 : 200, "application/json; charset=utf-8",
                        (make == null ? "{}" : make.toString()).getBytes("UTF-8"));
            } else if (path.matches(".*\\.(gif|jpg|jpeg|png)")) {
                boolean gif = path.endsWith(".gif");
                send(exchange, 200, gif ? "image/gif" : "image/png", picture(path, gif));
            } else if (path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk(path));
            } else if (path.endsWith(".do") && !mData.getAsJsonObject("pages").has(path)) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", page(path, exchange.getRequestHeaders().getFirst("Host")));
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain; charset=utf-8", ("bad parameter: " + e.getMessage()).getBytes("UTF-8"));
        }
    }

    /** The body of an API answer, JsonNull for "no body", or null when path is no endpoint. */
    private JsonElement api(String path, Map<String, String> q) {
        if (path.equals("/w/getGuide/2/3.do")) {
            return mData.get("splash");
        }
        if (VERSION.matcher(path).matches()) {
            JsonObject update = mData.getAsJsonObject("update");
            return newer(update.get("version").getAsString(), group(VERSION, path)) ? update : JsonNull.INSTANCE;
        }
        if (path.equals("/normal/n/getWords/2/3.do")) {
            return mData.get("ring");
        }
        if (path.equals("/em/hotSearch.do")) {
            return mData.get("hotwords");
        }
        if (path.equals("/em/newhome.do")) {
            return choice();
        }
        if (path.equals("/em/typePage.do")) {
            JsonArray body = new JsonArray();
            body.add(group(1, mData.getAsJsonArray("packageTypes")));
            body.add(group(2, mData.getAsJsonArray("emotionTypes")));
            return body;
        }
        if (path.equals("/em/packageType.do")) {
            return page(mData.getAsJsonArray("packageTypes"), q);
        }
        if (path.equals("/em/emotionType.do")) {
            return page(mData.getAsJsonArray("emotionTypes"), q);
        }
        if (path.equals("/em/pk4typeId.do")) {
            return page(filter(mData.getAsJsonArray("packs"), "typeId", q.get("tid")), q);
        }
        if (path.equals("/em/rank.do")) {
            return page(rank(), q);
        }
        if (path.equals("/em/em4pkId.do")) {
            return page(emoticons(filter(mData.getAsJsonArray("emoticons"), "pkId", q.get("pid"))), q);
        }
        if (path.equals("/em/em4typeId.do")) {
            return page(emoticons(filter(mData.getAsJsonArray("emoticons"), "typeId", q.get("tid"))), q);
        }
        if (path.equals("/em/searchEmotion.do")) {
            return page(emoticons(search(q.get("key"))), q);
        }
        if (path.equals("/em/suggest.do")) {
            return suggest(q.get("key"));
        }
        return null;
    }

    /** The p-th page (0 first) of list; past the end, no body (the app's sign of the end). */
    private JsonElement page(JsonArray list, Map<String, String> q) {
        int p = q.containsKey("p") ? Integer.parseInt(q.get("p")) : 0;
        JsonArray page = new JsonArray();
        for (int i = p * mPageSize; i >= 0 && i < list.size() && i < (p + 1) * mPageSize; i++) {
            page.add(list.get(i));
        }
        return page.size() > 0 ? page : JsonNull.INSTANCE;
    }

    private static JsonArray filter(JsonArray list, String field, String value) {
        int wanted = Integer.parseInt(value);
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsInt() == wanted) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject group(int type, JsonArray types) {
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.add("types", types);
        return group;
    }

    private JsonObject pack(int packageId) {
        for (JsonElement e : mData.getAsJsonArray("packs")) {
            if (e.getAsJsonObject().get("packageId").getAsInt() == packageId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The emoticons with their pack's name. */
    private JsonArray emoticons(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject em = e.getAsJsonObject().deepCopy();
            em.addProperty("pkName", pack(em.get("pkId").getAsInt()).get("packageName").getAsString());
            out.add(em);
        }
        return out;
    }

    private JsonArray search(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("emoticons")) {
            if (key != null && !key.isEmpty() && e.getAsJsonObject().get("emName").getAsString().contains(key)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Up to 10 hot words and emoticon names that hold key, hot words first. */
    private JsonArray suggest(String key) {
        Set<String> words = new LinkedHashSet<String>();
        for (JsonElement e : mData.getAsJsonArray("hotwords")) {
            words.add(e.getAsJsonObject().get("tagName").getAsString());
        }
        for (JsonElement e : mData.getAsJsonArray("emoticons")) {
            words.add(e.getAsJsonObject().get("emName").getAsString());
        }
        JsonArray out = new JsonArray();
        for (String word : words) {
            if (key != null && !key.isEmpty() && word.contains(key) && out.size() < 10) {
                JsonObject title = new JsonObject();
                title.addProperty("title", word);
                out.add(title);
            }
        }
        return out;
    }

    /** The packs by the send count of their emoticons, most sent first. */
    private JsonArray rank() {
        final Map<Integer, Integer> sent = new LinkedHashMap<Integer, Integer>();
        for (JsonElement e : mData.getAsJsonArray("emoticons")) {
            int pkId = e.getAsJsonObject().get("pkId").getAsInt();
            Integer count = sent.get(pkId);
            sent.put(pkId, (count == null ? 0 : count) + e.getAsJsonObject().get("sendCount").getAsInt());
        }
        List<JsonElement> packs = new ArrayList<JsonElement>();
        for (JsonElement e : mData.getAsJsonArray("packs")) {
            packs.add(e);
        }
        Collections.sort(packs, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return count(b) - count(a);
            }

            private int count(JsonElement pack) {
                Integer c = sent.get(pack.getAsJsonObject().get("packageId").getAsInt());
                return c == null ? 0 : c;
            }
        });
        JsonArray out = new JsonArray();
        for (JsonElement e : packs) {
            out.add(e);
        }
        return out;
    }

    /** The banners, and the home entries filled from their packs. */
    private JsonObject choice() {
        JsonObject choice = mData.getAsJsonObject("choice").deepCopy();
        for (JsonElement e : choice.getAsJsonArray("home")) {
            JsonObject home = e.getAsJsonObject();
            JsonObject pack = pack(home.get("packageId").getAsInt());
            home.add("packageName", pack.get("packageName"));
            home.add("coverUrl", pack.get("coverUrl"));
        }
        return choice;
    }

    /** Whether version a is newer than b ("3.10.0" is newer than "3.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return u > v;
            }
        }
        return false;
    }

    /** What a multipart POST carried: its fields, and each file's name and size. */
    private static JsonObject upload(String type, byte[] body) throws IOException {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, "ISO-8859-1");
        JsonObject fields = new JsonObject(), files = new JsonObject();
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            name.find();
            if (file.find()) {
                files.addProperty(name.group(1), file.group(1) + ":" + content.length());
            } else {
                fields.addProperty(name.group(1), new String(content.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject(), received = new JsonObject();
        received.add("fields", fields);
        received.add("files", files);
        answer.addProperty("msgCode", 1);
        answer.add("body", received);
        return answer;
    }

    /** A plain picture: a colour of its own path's, with a lighter disc; banners (@2x) are wide. */
    private static byte[] picture(String path, boolean gif) throws IOException {
        int w = path.contains("@2x") ? 360 : 120, h = path.contains("@2x") ? 150 : 120;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.brighter());
        g.fillOval(w / 2 - h / 3, h / 6, h * 2 / 3, h * 2 / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, gif ? "gif" : "png", out);
        return out.toByteArray();
    }

    /** Some bytes for the APK: 64 KB drawn from its path. */
    private static byte[] apk(String path) {
        byte[] bytes = new byte[64 * 1024];
        // The bytes come from a Random seeded with the path's hash, so the same path always gets
        // the same 64 KB. Unlike a real APK, they form no ZIP archive, so Android's package
        // installer cannot open them as a package.
        new Random(path.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private byte[] page(String path, String host) throws IOException {
        JsonObject page = mData.getAsJsonObject("pages").getAsJsonObject(path);
        String title = page != null ? page.get("title").getAsString() : host;
        String text = page != null ? page.get("text").getAsString() : host + path;
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes("UTF-8");
    }

    private static String group(Pattern pattern, String path) {
        Matcher m = pattern.matcher(path);
        m.matches();
        return m.group(1);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8 * 1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
