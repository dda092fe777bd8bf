// Stand-in for the shop server the app calls: an HTTP server on 127.0.0.1 that answers the app's
// Constant paths with the envelope {"success":…,"errorCode":…,"data":…} (always HTTP 200), and serves
// the seed's pictures, the invitation posters, the update APK and uploaded files. The shop's data and
// rules are in Shop; the seed and pictures are read from System.getProperty("shopserver.dir",
// "stubs/server"). Tests and runs also call it directly for what no app screen does (a merchant
// shipping an order, points given, a failure forced).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final File dir;
    private final String url;
    private final Shop shop;
    private final Map<String, Integer> failNext = new HashMap<String, Integer>();

    private ShopServer(int port) throws IOException {
        dir = new File(System.getProperty("shopserver.dir", "stubs/server"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
        try {
            shop = new Shop(url, GSON.fromJson(reader, Shop.Seed.class));
        } finally {
            reader.close();
        }
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /** Starts a fresh shop on the port (0 = any free port), bound to 127.0.0.1 only. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("shop server could not start", e);
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:8080", without a trailing slash. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- calls for tests and runs

    /** Signs a phone in as the login call does (creating its user when new); returns the token. */
    public String login(String phone, String password, String invitationCode) {
        return shop.login(phone, password, invitationCode);
    }

    /** The current token of a phone's user, or null. */
    public String tokenOf(String phone) {
        return shop.tokenOf(phone);
    }

    /** The user's own invitation code, or null. */
    public String invitationCodeOf(String phone) {
        return shop.invitationCodeOf(phone);
    }

    public int pointsOf(String phone) {
        return shop.pointsOf(phone);
    }

    /** Gives a user points, recorded in the points history like those of a watched video. */
    public void addPoints(String phone, int points) {
        shop.addPoints(phone, points);
    }

    /** The user's order numbers, newest first. */
    public List<String> orderSns(String phone) {
        return shop.orderSns(phone);
    }

    /** Moves an order to a status, as the merchant does (e.g. 2: accepted, awaiting shipment). */
    public void setOrderStatus(String orderSn, int status) {
        shop.setOrderStatus(orderSn, status);
    }

    /** The merchant ships an order: status 3, with the carrier and the tracking number. */
    public void ship(String orderSn, String company, String trackingNumber) {
        shop.ship(orderSn, company, trackingNumber);
    }

    /** The review left on an order (productId, appraiseDesc, productScore, images), or null. */
    public Map<String, Object> appraisalOf(String orderSn) {
        return shop.appraisalOf(orderSn);
    }

    /** Sets the current app version that /app/version/query reports. */
    public void setVersion(int level, String version, boolean forceType) {
        shop.setVersion(level, version, forceType);
    }

    /** The next call of the path (e.g. "/app/user/profile") fails with the code (e.g. 1002). */
    public void failNext(String path, int errorCode) {
        synchronized (failNext) {
            failNext.put(path, errorCode);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/upload/")) {
            Shop.Upload upload = shop.uploaded(path.substring("/files/upload/".length()));
            if (upload == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, upload.contentType, upload.bytes);
            }
            return;
        }
        if (path.startsWith("/files/") || path.startsWith("/file/poster2/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            File f = new File(new File(dir, "images"), name);
            if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !f.isFile()) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, contentType(name, null), Files.readAllBytes(f.toPath()));
            }
            return;
        }
        if (path.startsWith("/download/") && path.endsWith(".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", apk());
            return;
        }

        Map<String, Object> params = new LinkedHashMap<String, Object>();
        readQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        List<Multipart.Part> files = new ArrayList<Multipart.Part>();
        if (type.startsWith("multipart/form-data")) {
            files = Multipart.parse(type, body, params);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> json = GSON.fromJson(text, Map.class);
                params.putAll(json);
            }
        }

        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        try {
            Integer forced;
            synchronized (failNext) {
                forced = failNext.remove(path);
            }
            if (forced != null) {
                throw new Shop.Fail(forced);
            }
            Object data = call(path, params, files);
            reply.put("success", true);
            reply.put("errorCode", 0);
            reply.put("data", data);
        } catch (Shop.Fail f) {
            reply.put("success", false);
            reply.put("errorCode", f.code);
            reply.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("success", false);
            reply.put("errorCode", Shop.FAILED);
            reply.put("data", null);
        }
        send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object call(String path, Map<String, Object> p, List<Multipart.Part> files) {
        if ("/app/product/query".equals(path)) return shop.products(p);
        if ("/app/product/queryById".equals(path)) return shop.productById(p);
        if ("/app/user/login".equals(path)) return shop.login(p);
        if ("/app/points/current".equals(path)) return shop.points(p);
        if ("/app/points/giveScore".equals(path)) return shop.giveScore(p);
        if ("/app/user/getInvitationList".equals(path)) return shop.invitations(p);
        if ("/app/user/profile".equals(path)) return shop.profile(p);
        if ("/app/user/updateUser".equals(path)) return shop.updateUser(p);
        if ("/app/files/upload".equals(path)) return shop.upload(p, files);
        if ("/app/version/query".equals(path)) return shop.version(p);
        if ("/app/address/getByUserId".equals(path)) return shop.addresses(p);
        if ("/app/address/updateById".equals(path)) return shop.updateAddress(p);
        if ("/app/address/deleteById".equals(path)) return shop.deleteAddress(p);
        if ("/app/address/create".equals(path)) return shop.createAddress(p);
        if ("/app/sign/sign".equals(path)) return shop.sign(p);
        if ("/app/order/confirmOrder".equals(path)) return shop.confirmOrder(p);
        if ("/app/order/create".equals(path)) return shop.createOrder(p);
        if ("/app/order/getOrders".equals(path)) return shop.orders(p);
        if ("/app/order/deleteOrder".equals(path)) return shop.deleteOrder(p);
        if ("/app/points/getList".equals(path)) return shop.pointsHistory(p);
        if ("/app/carousel/getImages".equals(path)) return shop.banners(p);
        if ("/app/sign/last".equals(path)) return shop.lastSign(p);
        if ("/app/param/notify/message".equals(path)) return shop.notice(p);
        if ("/app/productRemark/add".equals(path)) return shop.favourite(p);
        if ("/app/appraise/create".equals(path)) return shop.appraise(p, files);
        throw new Shop.Fail(Shop.NOT_FOUND);
    }

    private static void readQuery(String query, Map<String, Object> params) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static String contentType(String name, String given) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        return given != null ? given : "application/octet-stream";
    }

    /** The update package the version call names: placeholder bytes, enough to show progress. */
    private static byte[] apk() {
        byte[] bytes = new byte[256 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }
}
