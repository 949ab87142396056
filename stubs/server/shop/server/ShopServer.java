// Stand-in for the shop API server (https://shop.example/api/...), which can't be had here. It
// answers every endpoint the app calls from the data in stubs/server/shop-data.json, on
// 127.0.0.1:443 (HTTPS, key from stubs/shop.p12) and serves the pictures named in that data on
// 127.0.0.1:80. The test JVM's settings (stubs/hosts, the trust store) send shop.example here.
package shop.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.app.ocr.util.Constant;

import org.conscrypt.Conscrypt;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

    private static final Path DIR = Paths.get("stubs", "server");
    private static final int PAGE_SIZE = 10;
    /** Points of the price series per period. */
    private static final int PERIOD_POINTS = 7;

    private final JsonObject data;
    private final Set<String> pictures = new HashSet<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer httpsServer;
    private HttpServer httpServer;

    public ShopServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                Files.newInputStream(DIR.resolve("shop-data.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            pictures.add(goods.getAsJsonObject().get("original_img").getAsString());
            for (JsonElement image : goods.getAsJsonObject().getAsJsonArray("goods_images")) {
                pictures.add(image.getAsJsonObject().get("image_url").getAsString());
            }
        }
        for (JsonElement news : data.getAsJsonArray("news")) {
            pictures.add(news.getAsJsonObject().get("img").getAsString().replace(Constant.YKDOMAIN, ""));
        }
    }

    /** Listens on 127.0.0.1:443 with the key store that javax.net.ssl.trustStore names, and on :80. */
    public void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        // Conscrypt, as on the app's side under Robolectric: the JDK's own TLS resets its handshakes.
        SSLContext sslContext = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        httpsServer.createContext("/", this::handleApi);
        httpsServer.start();
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        httpServer.createContext("/", this::handlePicture);
        httpServer.start();
    }

    public void stop() {
        httpsServer.stop(0);
        httpServer.stop(0);
    }

    /** The last code sent to this mobile, as the SMS would have delivered it. */
    public String getCode(String mobile) {
        return codes.get(mobile);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject result;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/Goods/goodsList":
                result = goodsList(form);
                break;
            case "/api/Goods/goodsDetail":
                result = goodsDetail(form);
                break;
            case "/api/Index/newestGoldPrice":
                result = success(data.get("newest_price"));
                break;
            case "/api/user/priceInfo":
                JsonObject prices = new JsonObject();
                prices.add("global_price", data.get("global_price"));
                prices.add("shop_price", data.get("shop_price"));
                result = success(prices);
                break;
            case "/api/user/goldInfo":
                result = newsList(form);
                break;
            case "/api/Index/goldPriceList":
                result = goldPriceList(form);
                break;
            case "/api/Index/sendCode":
                result = sendCode(form);
                break;
            case "/api/user/mobileLogin":
                result = mobileLogin(form);
                break;
            default:
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject goodsList(Map<String, String> form) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject item = element.getAsJsonObject();
            if (matches(form, item, "goods_type") && matches(form, item, "category_id") && matches(form, item, "use_points")) {
                goods.add(item);
            }
        }
        // Goods are sorted by rank, ascending unless rank_sort is desc; get_all=1 skips paging,
        // and otherwise page N (default 1) gives items (N-1)*10 to N*10-1, so page 2 gives the
        // 11th to 20th.
        Comparator<JsonObject> byRank = Comparator.comparingInt(item -> item.get("rank").getAsInt());
        goods.sort("desc".equals(form.get("rank_sort")) ? byRank.reversed() : byRank);
        if (!"1".equals(form.get("get_all"))) {
            goods = page(goods, intOf(form, "page", 1), PAGE_SIZE);
        }
        JsonObject page = new JsonObject();
        page.add("data", new Gson().toJsonTree(goods));
        JsonObject result = new JsonObject();
        result.add("goods_list", page);
        return success(result);
    }

    private JsonObject goodsDetail(Map<String, String> form) {
        for (JsonElement element : data.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("goods_id").getAsString().equals(form.get("goods_id"))) {
                JsonObject result = new JsonObject();
                result.add("goods_detail", element);
                return success(result);
            }
        }
        return failure("商品不存在");
    }

    private JsonObject newsList(Map<String, String> form) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("news")) {
            if (element.getAsJsonObject().get("type").getAsString().equals(form.get("type"))) {
                news.add(element.getAsJsonObject());
            }
        }
        news.sort(Comparator.comparingLong((JsonObject item) -> item.get("create_time").getAsLong()).reversed());
        JsonObject page = new JsonObject();
        page.add("data", new Gson().toJsonTree(page(news, intOf(form, "page", 1), intOf(form, "limit", PAGE_SIZE))));
        JsonObject result = new JsonObject();
        result.add("info", page);
        return success(result);
    }

    private JsonObject goldPriceList(Map<String, String> form) {
        JsonArray series = data.getAsJsonArray("gold_prices");
        // Only the tail of period*7 points is returned: period 2 on a 20-point series starts at
        // index 6, and a period longer than the series starts at 0.
        int from = Math.max(0, series.size() - intOf(form, "period", 1) * PERIOD_POINTS);
        JsonArray list = new JsonArray();
        for (int i = from; i < series.size(); i++) {
            list.add(series.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("gold_list", list);
        return success(result);
    }

    private JsonObject sendCode(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !Constant.isMobile(mobile)) {
            return failure("手机号格式错误");
        }
        // A six-digit, zero-padded code is kept in memory per mobile and printed to standard
        // output rather than sent anywhere; a later sendCode for the same mobile replaces it.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 您的验证码是 " + code + "（类型 " + form.get("type") + "）");
        return success(null);
    }

    private JsonObject mobileLogin(Map<String, String> form) {
        String code = form.get("code");
        if (code == null || !code.equals(codes.get(form.get("mobile")))) {
            return failure("验证码错误");
        }
        // A matched code is removed, so each code logs in only once; the token is a fresh random
        // UUID that is not tied to any stored user.
        codes.remove(form.get("mobile"));
        JsonObject result = new JsonObject();
        result.addProperty("token_mobile", UUID.randomUUID().toString().replace("-", ""));
        return success(result);
    }

    private void handlePicture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (pictures.contains(path)) {
            send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve(path.substring(1))));
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean matches(Map<String, String> form, JsonObject item, String field) {
        // A filter field absent from the form matches every item; a field that is present must
        // equal the item's field read as a string.
        return !form.containsKey(field) || form.get(field).equals(item.get(field).getAsString());
    }

    private static <T> List<T> page(List<T> items, int page, int size) {
        // from is clamped to the list, so page 0 starts at 0 and gives the first page, and a page
        // past the end gives an empty list.
        int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static int intOf(Map<String, String> form, String field, int fallback) {
        return form.containsKey(field) ? Integer.parseInt(form.get(field)) : fallback;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.addProperty("msg", "success");
        result.add("data", data);
        return result;
    }

    private static JsonObject failure(String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("msg", msg);
        return result;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
