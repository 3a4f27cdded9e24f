package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talrodor.hbpostal.util.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement of the app's backend: one small HTTP server on this machine. It routes by path
 * only, decrypts the app's AES form field "data", keeps its state in memory (Store, seeded from
 * stubs/data) and answers plain JSON computed from the request and that state.
 * Standalone: mvn -q test-compile exec:java [-Dexec.args=PORT]
 */
public class StubServer {

    /** One endpoint: the reply for a request. */
    public interface Route {
        Map<String, Object> handle(Req req);
    }

    /** One web page (GET, plain HTML): the body's content for the query's parameters, or null for 404. */
    public interface Page {
        String html(Map<String, String> query);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, Page> PAGES = new HashMap<>();
    private static HttpServer server;

    static {
        CoreApi.register();
        ParcelApi.register();
        PaymentApi.register();
        GoldApi.register();
        PartyApi.register();
        QueueApi.register();
        ManagerApi.register();
        PropertyApi.register();
        ShopApi.register();
        CouponApi.register();
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    public static void page(String path, Page page) {
        PAGES.put(path, page);
    }

    /** Starts the server on 127.0.0.1 (0 = a free port) once, with fresh seed state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            Store.load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StubServer::serve);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement listening on http://127.0.0.1:" + port);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Route route = ROUTES.get(path);
        Page page = PAGES.get(path);
        byte[] out;
        int status = 200;
        if (page != null) {
            String html;
            synchronized (Store.class) {
                html = page.html(query(exchange.getRequestURI().getRawQuery()));
            }
            status = html == null ? 404 : 200;
            out = ("<html><head><meta charset=\"utf-8\"></head><body>" + (html == null ? "404" : html) + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else if (route == null) {
            status = 404;
            out = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, Object> reply;
            synchronized (Store.class) {
                reply = route.handle(new Req(params(read(exchange.getRequestBody()))));
            }
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /** The url's query (or a form body) as name → value. */
    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** The form body's "data" field, decrypted, as the request's parameters. */
    static Map<String, String> params(String form) throws IOException {
        String data = query(form).get(DataUtil.FIELD);
        Map<String, String> params = data == null ? null
                : GSON.<Map<String, String>>fromJson(decrypt(data), new TypeToken<Map<String, String>>() { }.getType());
        return params == null ? new HashMap<>() : params;
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DataUtil.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad data field", e);
        }
    }

    // ---- replies ----

    /** success true, flag 0. */
    public static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("flag", 0);
        reply.put("msg", "操作成功");
        return reply;
    }

    /** success false with the message and flag; the named list fields are there, empty. */
    public static Map<String, Object> fail(int flag, String msg, String... lists) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", false);
        reply.put("flag", flag);
        reply.put("msg", msg);
        for (String list : lists) {
            reply.put(list, new ArrayList<>());
        }
        return reply;
    }

    /** An unknown or missing token: flag 10. */
    public static Map<String, Object> expired(String... lists) {
        return fail(10, "登录已失效，请重新登录", lists);
    }

    /** Page currPage (1-based) of pageSize rows (default 10). */
    public static <T> List<T> page(List<T> rows, Req req) {
        int size = Math.max(1, req.integer("pageSize", 10));
        int from = (Math.max(1, req.integer("currPage", 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
