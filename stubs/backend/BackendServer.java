// Stand-in for the app's backend, which cannot be had here: a small HTTP server answering the
// app's OrderServer calls from the seed data in stubs/backend/seed.json, kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class BackendServer {
    private final int port;
    private final String seedFile;
    private HttpServer server;
    private JsonObject db;
    private String base;

    public BackendServer(int port, String seedFile) {
        this.port = port;
        this.seedFile = seedFile;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "stubs/backend/seed.json");
        s.start();
        System.out.println("Backend stand-in listening on " + s.base);
    }

    public synchronized void start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonObject def = db.getAsJsonObject("defaults");
        for (Map.Entry<String, JsonElement> set : db.getAsJsonObject("labels").entrySet())
            for (JsonElement l : set.getValue().getAsJsonArray()) fill(l.getAsJsonObject(), def.getAsJsonObject("labels"));
        for (JsonObject o : objs("orders")) {
            for (JsonObject c : objs("customers"))
                if (c.get("create_user_id").equals(o.get("create_user_id"))) fill(o, c);
            if (o.has("order_get_user_id")) {
                JsonObject u = find("users", "userId", o.get("order_get_user_id").getAsString());
                o.addProperty("order_get_user_name", str(u, "userName"));
                o.addProperty("order_get_user_phone", str(u, "phone"));
                o.addProperty("orderGetDate", date(Long.parseLong(str(o, "order_get_date"))));
            }
            fill(o, def.getAsJsonObject("orders"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** A refusal: sent as the status with the message as plain text. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                body = image(path.substring(5));
                type = "image/png";
            } else {
                Map<String, String> p = form(ex.getRequestBody());
                synchronized (db) {
                    body = api(path.substring(1), p).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            code = f.code;
            type = "text/plain; charset=UTF-8";
            body = f.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            code = 400;
            type = "text/plain; charset=UTF-8";
            body = "参数错误".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonElement api(String path, Map<String, String> p) {
        switch (path) {
            case "login":
                for (JsonObject u : objs("users"))
                    if (str(u, "account").equals(p.get("account")) && str(u, "password").equals(p.get("password")))
                        return wrap(userOut(u));
                return new JsonObject();
            case "user/info":
                return wrap(userOut(user(p)));
            case "user/address": {
                JsonObject u = user(p);
                String name = req(p, "name"), phone = req(p, "phone"), address = req(p, "address");
                u.addProperty("userName", name);
                u.addProperty("phone", phone);
                u.addProperty("adress", address);
                return wrap(userOut(u));
            }
            case "user/card": {
                JsonObject u = user(p);
                String[] keys = {"cardUserName", "cardName", "cardNo"};
                for (String k : keys) req(p, k);
                for (String k : keys) u.addProperty(k, p.get(k));
                return wrap(userOut(u));
            }
            case "user/pwd": {
                JsonObject u = user(p);
                u.addProperty("password", req(p, "password"));
                return wrap(userOut(u));
            }
            case "user/withdraw": {
                JsonObject u = user(p);
                String m = p.containsKey("money") ? p.get("money").trim() : "";
                if (!m.matches("[0-9]+") || new BigInteger(m).signum() == 0) throw new Fail(400, "请输入正确的提现金额");
                int income = u.get("income").getAsInt();
                if (new BigInteger(m).compareTo(BigInteger.valueOf(income)) > 0) throw new Fail(400, "提现金额超出余额");
                u.addProperty("income", income - Integer.parseInt(m));
                return wrap(userOut(u));
            }
            case "order/list":
                return list(p);
            case "order/detail":
                return wrap(orderOut(order(p)));
            case "order/modify":
                return wrap(orderOut(modify(p)));
            case "order/number": {
                String uid = uid(user(p));
                int all = 0, ok = 0, failed = 0, ing = 0;
                for (JsonObject o : objs("orders")) {
                    if (!uid.equals(str(o, "order_get_user_id"))) continue;
                    int s = num(o, "state"), r = num(o, "repairResult");
                    all++;
                    if (s == 12 && r == 1) ok++;
                    if (s == 12 && r == 2) failed++;
                    if (s == 4) ing++;
                }
                JsonObject n = new JsonObject();
                n.addProperty("orderAllNumber", all);
                n.addProperty("orderSuccessNumber", ok);
                n.addProperty("orderFailNumber", failed);
                n.addProperty("orderIngNumber", ing);
                return wrap(n);
            }
            case "label/config":
                return wrap(db.get("labels"));
            case "label/mine":
                return mineLabels(uid(user(p)));
            case "comment/detail": {
                String uid = uid(user(p)), id = str(order(p), "orderid");
                JsonObject d = new JsonObject();
                d.add("commentCreateOrderInfo", find("customerComments", "commentOrderId", id));
                JsonObject mine = null;
                for (JsonObject c : objs("techComments"))
                    if (id.equals(str(c, "commentOrderId")) && uid.equals(str(c, "commentCreateUserid"))) mine = c;
                d.add("commentGetOrderInfo", mine);
                return wrap(d);
            }
            case "comment/add":
                return wrap(addComment(p));
            case "config": {
                JsonObject c = db.getAsJsonObject("config").deepCopy();
                c.addProperty("ad", str(c, "ad").replace("{base}", base));
                return wrap(c);
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonElement list(Map<String, String> p) {
        String uid = uid(user(p));
        int t = Integer.parseInt(req(p, "orderType").trim());
        long page = Long.parseLong(req(p, "pageNo").trim());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : objs("orders")) {
            int s = num(o, "state");
            boolean mine = uid.equals(str(o, "order_get_user_id"));
            if ((t == 1 || t == 2) ? s == t && !cancelledBy(o, uid)
                    : t == 10 ? mine
                    : (t == 3 || t == 4 || t == 12) ? mine && s == t
                    : t == 11 && mine && s == 12 && num(o, "is_comment_jishi") == 1)
                hits.add(o);
        }
        hits.sort((a, b) -> Long.compare(b.get("orderTime").getAsLong(), a.get("orderTime").getAsLong()));
        JsonArray a = new JsonArray();
        for (long i = (page - 1) * 10; i >= 0 && i < hits.size() && i < page * 10; i++) a.add(orderOut(hits.get((int) i)));
        JsonObject r = new JsonObject();
        r.add("jsonArrayResult", a);
        return wrap(r);
    }

    private JsonObject modify(Map<String, String> p) {
        JsonObject u = user(p), o = order(p);
        String uid = uid(u), to = req(p, "state").trim();
        int s = num(o, "state");
        long now = System.currentTimeMillis();
        if (to.equals("3")) {
            if ((s != 1 && s != 2) || cancelledBy(o, uid)) throw new Fail(400, "该订单不能抢");
            o.addProperty("state", 3);
            o.add("order_get_user_id", u.get("userId"));
            o.addProperty("order_get_user_name", str(u, "userName"));
            o.addProperty("order_get_user_phone", str(u, "phone"));
            o.addProperty("order_get_date", String.valueOf(now));
            o.addProperty("orderGetDate", date(now));
        } else if (to.equals("4") || to.equals("7")) {
            if (s != 3 || !uid.equals(str(o, "order_get_user_id")))
                throw new Fail(400, to.equals("4") ? "该订单不能开始维修" : "该订单不能取消");
            o.addProperty("state", Integer.parseInt(to));
            if (to.equals("7")) {
                String c = str(o, "cancleOrderUserIds");
                o.addProperty("cancleOrderUserIds", c.isEmpty() ? uid : c + "," + uid);
                o.addProperty("order_cancle_date", now);
            }
        } else {
            throw new Fail(400, "不支持的操作");
        }
        o.addProperty("order_modify_date", now);
        return o;
    }

    private JsonElement mineLabels(String uid) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : objs("customerComments")) {
            JsonObject o = find("orders", "orderid", str(c, "commentOrderId"));
            if (o == null || !uid.equals(str(o, "order_get_user_id"))) continue;
            for (String name : str(c, "label_name").split(","))
                if (!name.trim().isEmpty()) counts.merge(name.trim(), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : list) {
            JsonObject l = new JsonObject();
            l.addProperty("lable_name", e.getKey());
            l.addProperty("labelNum", e.getValue());
            a.add(l);
        }
        JsonObject r = new JsonObject();
        r.add("jsonArrayResult", a);
        return wrap(r);
    }

    private JsonObject addComment(Map<String, String> p) {
        JsonObject u = user(p), o = order(p);
        String uid = uid(u);
        if (num(o, "state") != 12 || !uid.equals(str(o, "order_get_user_id")) || num(o, "is_comment_jishi") != 0)
            throw new Fail(400, "该订单不能评价");
        int score = Integer.parseInt(req(p, "score").trim());
        if (score < 1 || score > 5) throw new Fail(400, "请选择评分");
        int id = 0;
        for (String set : new String[] {"customerComments", "techComments"})
            for (JsonObject c : objs(set)) id = Math.max(id, num(c, "commentId"));
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.addProperty("commentId", id + 1);
        c.addProperty("commentOrderId", str(o, "orderid"));
        c.add("commentCreateUserid", u.get("userId"));
        c.add("commentedUserid", o.get("create_user_id"));
        c.addProperty("score", score);
        c.addProperty("labelId", opt(p, "labelIds"));
        c.addProperty("label_name", opt(p, "labelNames"));
        c.addProperty("comment_content", opt(p, "content"));
        c.addProperty("commentCreatDate", date(now));
        c.addProperty("userName", str(u, "userName"));
        c.addProperty("remark", "");
        db.getAsJsonArray("techComments").add(c);
        o.addProperty("is_comment_jishi", 1);
        return c;
    }

    private static byte[] image(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) throw new Fail(404, "图片不存在");
        BufferedImage img = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f).getRGB();
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        Map<String, String> m = new HashMap<>();
        for (String kv : new String(b.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    URLDecoder.decode(i < 0 ? "" : kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject u = find("users", "userId", String.valueOf(p.get("uid")).trim());
        if (u == null) throw new Fail(400, "用户不存在");
        return u;
    }

    private JsonObject order(Map<String, String> p) {
        JsonObject o = find("orders", "orderid", String.valueOf(p.get("orderId")).trim());
        if (o == null) throw new Fail(404, "订单不存在");
        return o;
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("password");
        return c;
    }

    private JsonObject orderOut(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.addProperty("picShow", str(c, "picShow").replace("{base}", base));
        return c;
    }

    private static boolean cancelledBy(JsonObject o, String uid) {
        return Arrays.asList(str(o, "cancleOrderUserIds").replace(" ", "").split(",")).contains(uid);
    }

    private List<JsonObject> objs(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonObject o : objs(key)) if (value.equals(str(o, field))) return o;
        return null;
    }

    private static void fill(JsonObject target, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet())
            if (!target.has(e.getKey())) target.add(e.getKey(), e.getValue().deepCopy());
    }

    private static JsonObject wrap(JsonElement e) {
        JsonObject r = new JsonObject();
        r.add("jData", e);
        return r;
    }

    private static String uid(JsonObject u) {
        return str(u, "userId");
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, "请填写完整信息");
        return v;
    }

    private static String opt(Map<String, String> p, String k) {
        return p.containsKey(k) ? p.get(k) : "";
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
