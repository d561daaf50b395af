// Stand-in replacement for the app's catalogue and account server (served from /catalogue.json), for tests and the start command.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves a fixed catalogue, read once from a bundled JSON resource, from an HTTP server on a
 * random local port, and routes /v1/ paths to handlers for listings, shop details, posters,
 * festivals, a gift page, login and favourites. Query-string and body parameters merge into one
 * map, and body values win on a clash. Login gives each new pf:pfUID pair the next uid from 10001
 * and returns an HMAC of it, keyed by random bytes made per process. Favourites calls must send
 * that uid and sign. Some replies are plain JSON; others are URL-encoded JSON sent as text. Paging
 * takes pi from 1 and ps, which defaults to the whole list, and festival dates roll to their next
 * occurrence.
 */
public class CatalogueServer implements HttpHandler {
    private static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";
    private static HttpServer server;

    private final Map<Integer, JSONObject> giftById = new HashMap<>(), shopById = new HashMap<>();
    private final List<JSONObject> gifts = new ArrayList<>(), shops = new ArrayList<>(), posters = new ArrayList<>(), festivals = new ArrayList<>();
    private final String dataVersion;
    private final byte[] key = new byte[16];
    // (pf:pfUID) -> uid; uid -> favourite gift ids / shop ids, in the order added
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, Set<Integer>> favGifts = new HashMap<>(), favShops = new HashMap<>();

    private CatalogueServer(JSONObject data) throws JSONException {
        dataVersion = data.getString("dataVersion");
        list(data.getJSONArray("gifts"), gifts, giftById);
        list(data.getJSONArray("shops"), shops, shopById);
        list(data.getJSONArray("posters"), posters, null);
        list(data.getJSONArray("festivals"), festivals, null);
        new SecureRandom().nextBytes(key);
    }

    /** Starts the server once on 127.0.0.1 and returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try (InputStream in = CatalogueServer.class.getResourceAsStream("/catalogue.json")) {
                CatalogueServer handler = new CatalogueServer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", handler);
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return server.getAddress().getPort();
    }

    private static void list(JSONArray arr, List<JSONObject> to, Map<Integer, JSONObject> byId) throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            to.add(arr.getJSONObject(i));
            if (byId != null) byId.put(arr.getJSONObject(i).getInt("id"), arr.getJSONObject(i));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), q);
        params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
        String p = ex.getRequestURI().getPath();
        try {
            if (!p.startsWith("/v1/")) {
                send(ex, 404, TEXT, "not found");
                return;
            }
            p = p.substring(4);
            if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            if (p.startsWith("user/collection/")) {
                collection(ex, p.substring(16), q);
            } else if (p.equals("getGifts")) {
                send(ex, 200, JSON, new JSONObject().put("dataVersion", dataVersion).put("gifts", gifts(page(gifts, q))).toString());
            } else if (p.equals("getShops")) {
                send(ex, 200, TEXT, enc(new JSONObject().put("shops", shops(page(shops, q))).toString()));
            } else if (p.equals("getShop")) {
                JSONObject s = shopById.get(num(q.get("id"), 0));
                if (s == null) {
                    send(ex, 404, TEXT, "no such shop");
                    return;
                }
                JSONObject shop = new JSONObject().put("image", s.getString("image")).put("title", s.getString("title"))
                        .put("introduce", s.getString("introduce")).put("url", s.getString("url"));
                List<JSONObject> products = new ArrayList<>();
                list(s.getJSONArray("products"), products, null);
                send(ex, 200, TEXT, enc(new JSONObject().put("shop", shop).put("products", new JSONArray(page(products, q))).toString()));
            } else if (p.equals("getPosters")) {
                JSONArray arr = new JSONArray();
                for (JSONObject a : posters) {
                    String action = a.getString("action"), target = a.getString("target");
                    if (action.equals("1")) {
                        JSONObject g = giftById.get(a.getInt("target"));
                        target = new JSONObject().put("id", g.getInt("id")).put("image", g.getString("image"))
                                .put("introduce", g.getString("introduce")).put("title", g.getString("title")).toString();
                    } else if (action.equals("2")) {
                        JSONObject s = shopById.get(a.getInt("target"));
                        target = new JSONObject().put("id", s.getInt("id")).put("image", s.getString("image")).put("title", s.getString("title")).toString();
                    }
                    arr.put(new JSONObject().put("title", a.getString("title")).put("image", a.getString("image")).put("action", action).put("target", target));
                }
                send(ex, 200, JSON, new JSONObject().put("posters", arr).toString());
            } else if (p.equals("getFestivals")) {
                LocalDate today = LocalDate.now();
                JSONArray arr = new JSONArray();
                for (JSONObject f : festivals) {
                    // 下一次节日（今天也算），当天 00:00 的毫秒数
                    LocalDate d = LocalDate.of(today.getYear(), f.getInt("month"), f.getInt("day"));
                    if (d.isBefore(today)) d = d.plusYears(1);
                    long ms = d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                    arr.put(new JSONObject().put("id", f.getString("id")).put("title", f.getString("title")).put("image", f.getString("image"))
                            .put("newCalendar", String.valueOf(ms)).put("isFrozen", f.getString("isFrozen")));
                }
                send(ex, 200, TEXT, enc(new JSONObject().put("festivals", arr).toString()));
            } else if (p.startsWith("getGift/id=") && giftById.containsKey(num(p.substring(11), 0))) {
                JSONObject g = giftById.get(num(p.substring(11), 0));
                String t = g.getString("title");
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(t) + "</title>"
                        + "<script>var t = " + JSONObject.quote(t) + ";</script></head><body>"
                        + "<img src=\"" + esc(g.getString("image")) + "\" style=\"width:100%\"><h2>" + esc(t) + "</h2>"
                        + "<p>" + esc(g.getString("introduce")) + "</p>"
                        + "<p><a href=\"" + esc(g.getString("url")) + "\" onclick=\"window.clientinterface.buy(t)\">去购买</a> "
                        + "<button onclick=\"window.clientinterface.favorite()\">收藏</button> "
                        + "<button onclick=\"window.clientinterface.share(t)\">分享</button></p></body></html>");
            } else if (p.equals("user/login")) {
                String k = q.get("pf") + ":" + q.get("pfUID"), uid = uids.get(k);
                if (uid == null) {
                    uid = String.valueOf(10001 + uids.size());
                    uids.put(k, uid);
                    favGifts.put(uid, new LinkedHashSet<Integer>());
                    favShops.put(uid, new LinkedHashSet<Integer>());
                }
                send(ex, 200, JSON, new JSONObject().put("uid", uid).put("sign", sign(uid)).toString());
            } else {
                send(ex, 404, TEXT, "not found");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    // 收藏：先校验 uid 和 sign
    private void collection(HttpExchange ex, String op, Map<String, String> q) throws IOException, JSONException {
        String uid = q.get("uid");
        if (uid == null || !favGifts.containsKey(uid) || !sign(uid).equals(q.get("sign"))) {
            send(ex, 403, JSON, "{\"code\":403}");
            return;
        }
        Set<Integer> gs = favGifts.get(uid), ss = favShops.get(uid);
        if (op.equals("select")) {
            List<JSONObject> l = new ArrayList<>();
            for (Integer id : gs) l.add(giftById.get(id));
            send(ex, 200, JSON, new JSONObject().put("gifts", gifts(l)).toString());
            return;
        } else if (op.equals("selectShop")) {
            List<JSONObject> l = new ArrayList<>();
            for (Integer id : ss) l.add(shopById.get(id));
            send(ex, 200, TEXT, enc(new JSONObject().put("shops", shops(l)).toString()));
            return;
        } else if (op.equals("add")) {
            gs.addAll(ids(q.get("gid"), giftById));
        } else if (op.equals("addShop")) {
            ss.addAll(ids(q.get("sid"), shopById));
        } else if (op.equals("remove")) {
            gs.removeAll(ids(q.get("gid"), giftById));
        } else if (op.equals("batchRemove")) {
            gs.removeAll(ids(q.get("gids"), giftById));
        } else if (op.equals("batchRemoveShop")) {
            ss.removeAll(ids(q.get("sids"), shopById));
        } else if (op.equals("sync")) {
            gs.addAll(ids(q.get("gids"), giftById));
            ss.addAll(ids(q.get("sids"), shopById));
        } else {
            send(ex, 404, TEXT, "not found");
            return;
        }
        send(ex, 200, JSON, "{\"code\":0}");
    }

    // 礼物的 title 和 introduce 要 URL 编码
    private static JSONArray gifts(Collection<JSONObject> l) throws JSONException {
        JSONArray arr = new JSONArray();
        for (JSONObject g : l)
            arr.put(new JSONObject().put("id", g.getInt("id")).put("image", g.getString("image"))
                    .put("title", enc(g.getString("title"))).put("introduce", enc(g.getString("introduce"))));
        return arr;
    }

    private static JSONArray shops(Collection<JSONObject> l) throws JSONException {
        JSONArray arr = new JSONArray();
        for (JSONObject s : l)
            arr.put(new JSONObject().put("id", s.getInt("id")).put("image", s.getString("image")).put("title", s.getString("title")));
        return arr;
    }

    // pi 从 1 开始；超出末页为空列表
    private static List<JSONObject> page(List<JSONObject> all, Map<String, String> q) {
        int ps = num(q.get("ps"), all.size()), from = Math.max(0, (num(q.get("pi"), 1) - 1) * ps);
        return all.subList(Math.min(from, all.size()), Math.min(from + ps, all.size()));
    }

    private static int num(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // "1,2,3" -> ids that are in the catalogue; others are ignored
    private static List<Integer> ids(String csv, Map<Integer, JSONObject> known) {
        List<Integer> l = new ArrayList<>();
        if (csv != null)
            for (String s : csv.split(","))
                if (known.containsKey(num(s, -1))) l.add(num(s, -1));
        return l;
    }

    private String sign(String uid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            byte[] h = mac.doFinal(uid.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 8; i++) sb.append(String.format("%02x", h[i]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void params(String s, Map<String, String> to) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) to.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
