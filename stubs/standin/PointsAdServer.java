/*
 * Stand-in for the outside points, ad and interstitial servers (app.points.example,
 * ads.points.example, api.pushads.example), for tests on this machine only. It serves
 * the protocol of the SDK's requests on 127.0.0.1:80; stubs/hosts points the host names here.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public class PointsAdServer {
    public static final Map<String, Integer> balances = new ConcurrentHashMap<>();
    public static final Map<String, String> userInfo = new ConcurrentHashMap<>();
    public static final List<String> connected = new CopyOnWriteArrayList<>();
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    /** API keys of the apps that may fetch interstitial ads through api.php */
    public static final Set<String> apiKeys = ConcurrentHashMap.newKeySet();
    private static final String[][] ADS = {
        // url, package, browser, keep_open
        {"http://app.points.example/action/offers?", "com.example.game", "", "false"},
        {"http://ads.points.example/page/reader.html", "", "com.android.browser", ""},
        {"http://ads.points.example/page/music.html", "", "", "true"},
    };
    private static final String[] OFFERS = {"com.example.game", "com.example.reader"};
    private static int nextAd;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", PointsAdServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = parse(exchange.getRequestURI().getRawQuery());
        String account = q.get("app_id") + "/" + q.get("udid");
        int balance = balances.getOrDefault(account, 0);
        int points = q.containsKey("points") ? Integer.parseInt(q.get("points")) : 0;
        String json = null;
        switch (path) {
            case "/action/connect":
                boolean signed = md5(("owner@mail.example" + q.get("udid") + q.get("app_id") + q.get("user_id"))
                        .toLowerCase()).equals(q.get("x"));
                if (signed) {
                    connected.add(account + "/" + q.get("user_id"));
                }
                json = "{\"success\":" + signed + "}";
                break;
            case "/action/account/spend":
            case "/action/account/award":
                boolean spend = path.endsWith("spend");
                if (points < 1 || (spend && points > balance)) {
                    json = "{\"success\":false}";
                    break;
                }
                balance += spend ? -points : points;
                balances.put(account, balance);
                // fall through: answer with the new balance
            case "/action/account/getinfo":
                json = "{\"success\":true,\"points\":" + balance + ",\"currency\":\"金币\"}";
                break;
            case "/action/user_info":
                String body = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
                int eq = body.indexOf('=');
                userInfo.put(body.substring(0, eq), body.substring(eq + 1));
                json = "{\"success\":true}";
                break;
            case "/action/receiver":
                reports.add(q.get("udid") + " " + q.get("package") + " " + q.get("type"));
                json = "{\"success\":true}";
                break;
            case "/action/offers":
                StringBuilder page = new StringBuilder("<html><body>");
                for (String pkg : OFFERS) {
                    String name = pkg.substring(pkg.lastIndexOf('.') + 1);
                    page.append("<p><a href=\"load://").append(pkg).append(";http://app.points.example/apk/")
                            .append(name).append(".apk\">").append(name).append("</a></p>");
                }
                send(exchange, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
                return;
            case "/action/display_ad":
                String[] ad = ADS[nextAd++ % ADS.length];
                json = String.format("{\"image\":\"http://ads.points.example/img/320x50.png\",\"url\":\"%s\","
                        + "\"package\":\"%s\",\"browser\":\"%s\",\"keep_open\":\"%s\"}", ad[0], ad[1], ad[2], ad[3]);
                break;
            case "/ad1.php":
                json = interstitial("320", null);
                break;
            case "/ad2.php":
                json = interstitial("350", null);
                break;
            case "/ad3.php":
                json = interstitial("480", null);
                break;
            case "/api.php":
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                boolean known = apiKeys.contains(form.get("APIKEY"));
                json = known && "fullscreenad".equals(form.get("action")) ? interstitial("480", "480") : "{\"statuscode\":\"0\"}";
                break;
            default:
                if (path.startsWith("/img/") && path.endsWith(".png")) {
                    String[] size = path.substring(5, path.length() - 4).split("x");
                    BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
                    Graphics2D graphics = image.createGraphics();
                    graphics.setColor(new Color(0x33, 0x66, 0xcc));
                    graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    send(exchange, "image/png", png.toByteArray());
                    return;
                }
                if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                    send(exchange, "application/vnd.android.package-archive",
                            ("stand-in package " + path.substring(5)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String interstitial(String height, String imageSize) {
        return "{\"statuscode\":\"1\",\"imageurl\":\"http://api.pushads.example/img/320x" + height + ".png\","
                + "\"clickurl\":\"http://api.pushads.example/click/" + height + "\",\"morebuttontext\":\"More\","
                + "\"skipbuttontext\":\"Skip\",\"morebuttoncolor\":\"0066CC\",\"skipbuttoncolor\":\"#333333\","
                + "\"campaignid\":\"c" + height + "\",\"creativeid\":\"cr" + height + "\""
                + (imageSize == null ? "" : ",\"imagesize\":\"" + imageSize + "\"") + "}";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
