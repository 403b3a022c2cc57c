// Stands in for the app's backend servers (www.server.example, www.portal.example, www.host.example).
package com.bradevia.yichenghui.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/** In-memory server for the endpoints index.php/api/module/action; uploads are served at /upload/n.ext. */
public class BackendServer {
    static final class Row extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }

        Row with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/index.php/api/";
    private static final long MONTH = 30L * 86400;

    private final Map<String, Object> seed;
    private final Random rnd = new Random();
    private int seq;
    private HttpServer server;
    private ExecutorService pool;
    private String base = "http://127.0.0.1/";

    /**
     * All state, including uploads, lives in these in-memory maps. Nothing is written to disk, so
     * every user, task and file is gone once the process ends, and a new server starts again from
     * seed.json.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Row> users = new LinkedHashMap<>();
    private final Map<String, Row> identities = new HashMap<>();
    private final Map<String, Row> tasks = new LinkedHashMap<>();
    private final List<Row> parts = new ArrayList<>();
    private final Map<String, Row> orders = new HashMap<>();
    private final Map<String, Row> guilds = new LinkedHashMap<>();
    private final List<Row> members = new ArrayList<>();
    private final List<Row> claims = new ArrayList<>();
    private final Map<String, Row> posts = new LinkedHashMap<>();
    private final List<Row> comments = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();
    private final List<Row> notices = new ArrayList<>();
    private final List<Row> moneyLog = new ArrayList<>();

    /** Loads seed.json from the class path, beside this class. */
    public BackendServer() {
        this(new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    public BackendServer(Reader seedJson) {
        seed = GSON.fromJson(seedJson, Map.class);
        for (Map<String, Object> u : list("users")) {
            Row r = newUser((String) u.get("login"), (String) u.get("password"));
            r.put("nicename", u.get("nicename"));
        }
        long now = now();
        int i = 0;
        for (Map<String, Object> t : list("tasks")) {
            Row r = new Row().with("id", id(), "uid", "0", "status", "1", "canyu_num", "0", "s_status", "0", "is_gf", "1",
                    "add_time", String.valueOf(now - 3600 * (++i)), "task_endtime", String.valueOf(now + MONTH), "jj_content", "");
            r.putAll(t);
            for (String k : new String[]{"is_top", "is_tj", "is_guild", "is_shenhe"}) if (!r.containsKey(k)) r.put(k, "0");
            if (!r.containsKey("vip_money")) r.put("vip_money", r.s("pt_money"));
            if (!r.containsKey("guild_money")) r.put("guild_money", r.s("pt_money"));
            List<Object> qs = (List<Object>) r.remove("signup");
            List<Map<String, Object>> items = (List<Map<String, Object>>) r.remove("items");
            setQuestions(r, qs == null ? new ArrayList<>() : qs);
            List<Row> rows = new ArrayList<>();
            if (items != null) for (Map<String, Object> it : items) rows.add(row(it).with("id", id()));
            setItems(r, rows);
            tasks.put(r.s("id"), r);
        }
        for (Map<String, Object> n : list("notices")) notices.add(row(n).with("_uid", "0", "addtime", String.valueOf(now)));
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized String getBaseUrl() {
        return base;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
    }

    /** The last code sent by login/Sms_code to this phone, or null. */
    public synchronized String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Registers a user; returns its id. */
    public synchronized String addUser(String phone, String password) {
        return newUser(phone, password).s("id");
    }

    /** Credits a user's balance (an income entry in money_log), as paid-out commission would. */
    public synchronized void addMoney(String uid, String amount) {
        Row u = users.get(uid);
        u.put("money", money(dec(u.s("money")).add(dec(amount))));
        moneyLog.add(new Row().with("_uid", uid, "_type", "0", "money", money(dec(amount)), "addtime", ts(), "remark", "任务佣金"));
    }

    /** The operator's review of identity data: "1" verified, "-2" refused, "0" reviewing, "-1" none. */
    public synchronized void setIdentifyStatus(String uid, String status) {
        Row r = identities.get(uid);
        if (r == null) identities.put(uid, r = new Row().with("type", "1"));
        r.put("identifyStatus", status);
    }

    /** The operator's review of a published task: "1" running, "-2" refused, "-1" reviewing, "0" finished. */
    public synchronized void setTaskStatus(String tid, String status) {
        tasks.get(tid).put("status", status);
    }

    /** The operator's review of a guild application: "1" approved, "2" refused, "0" reviewing. */
    public synchronized void setGuildStatus(String gid, String status) {
        guilds.get(gid).put("status", status);
    }

    /** The operator's account control: "1" in use, "-1" disabled. */
    public synchronized void setUserStatus(String uid, String status) {
        users.get(uid).put("status", status);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API)) {
                Object out;
                synchronized (this) {
                    Req r = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                            buf.toByteArray(), this::storeFile);
                    try {
                        out = dispatch(path.substring(API.length()).toLowerCase(), r);
                    } catch (RuntimeException e) {
                        out = env("-1", null).with("msg", "bad request: " + e);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] data = file(path.substring(1));
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, mime(path), data);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // the client asks for it; said here, it won't reuse the connection this server then closes
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private String storeFile(String name, byte[] content) {
        int dot = name.lastIndexOf('.');
        String path = "upload/" + id() + (dot < 0 ? ".bin" : name.substring(dot).toLowerCase());
        files.put(path, content);
        return path;
    }

    /** An uploaded file, or a generated picture for the seed's static/*.png. */
    private synchronized byte[] file(String path) throws IOException {
        if (!files.containsKey(path) && path.startsWith("static/") && path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
            g.fillRect(0, 0, 120, 120);
            g.setColor(Color.WHITE);
            g.fillOval(30, 30, 60, 60);
            g.dispose();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            files.put(path, o.toByteArray());
        }
        return files.get(path);
    }

    private static String mime(String p) {
        String e = p.substring(p.lastIndexOf('.') + 1).toLowerCase();
        switch (e) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            default: return "application/octet-stream";
        }
    }

    // ---- endpoints ----

    private Object dispatch(String a, Req r) {
        String uid = r.s("uid");
        Row me = uid == null ? null : users.get(uid);
        switch (a) {
            // login
            case "login/sms_code": {
                String mob = r.s("mob");
                if (blank(mob)) return env("0", null);
                String code = String.valueOf(1000 + rnd.nextInt(9000));
                smsCodes.put(mob, code);
                // The code is only printed and kept for getSmsCode; no text message is sent.
                System.out.println("SMS code for " + mob + ": " + code);
                return env("1", null);
            }
            case "login/login": {
                Row u = byPhone(r.s("mob"));
                if (u == null) return env("-2", null);
                if (u.s("status").equals("-1")) return env("-3", null);
                if (u.s("password").isEmpty() || !u.s("password").equals(r.s("password"))) return env("0", null);
                // with the chat (RongCloud) token this server issues for the user
                return env("1", userOut(u).with("token", "rc" + u.s("id")));
            }
            case "login/sms_login": {
                String mob = r.s("mob");
                if (blank(mob) || !codeOk(mob, r.s("code"))) return env("0", null);
                Row u = byPhone(mob);
                return env("1", userOut(u != null ? u : newUser(mob, "")));
            }
            case "login/config":
                return env("1", "");
            case "login/set_password":
                if (me == null || r.s("password") == null || r.s("password").length() < 6) return env("0", null);
                me.put("password", r.s("password"));
                return env("1", null);
            case "login/reset_password": {
                Row u = byPhone(r.s("mob"));
                if (u == null) return env("-2", null);
                if (!codeOk(r.s("mob"), r.s("code"))) return env("0", null);
                if (r.s("password") == null || r.s("password").length() < 6) return env("-1", null);
                u.put("password", r.s("password"));
                return env("1", null);
            }
            // user
            case "user/info":
                // The chat token is "rc" plus the user id, made here rather than obtained from
                // RongCloud's server. The RongIM stub's connect hands this same string back as the
                // user id, for example "rc5" for user 5.
                return me == null ? env("0", null) : env("1", userOut(me).with("token", "rc" + me.s("id")));
            case "user/update_phone":
                if (me == null) return env("-1", null);
                if (!codeOk(r.s("mob"), r.s("code"))) return env("0", null);
                if (byPhone(r.s("mob")) != null) return env("-3", null);
                me.put("login", r.s("mob"));
                return env("1", userOut(me));
            case "user/update_info":
                if (me == null) return env("0", null);
                if (!blank(r.s("nicename"))) me.put("nicename", r.s("nicename"));
                if (r.s("avatar") != null) me.put("avatar", r.s("avatar"));
                return env("1", userOut(me));
            case "user/bind_invite": {
                Row inv = null;
                for (Row u : users.values()) if (u.s("code").equalsIgnoreCase(String.valueOf(r.s("code")))) inv = u;
                if (me == null || inv == null || inv == me) return env("0", null);
                if (!me.s("fid").equals("0")) return env("-1", null);
                me.put("fid", inv.s("id"));
                notify(inv.s("id"), "新的邀请", me.s("nicename") + "填写了您的邀请码");
                if (invitees(inv.s("id")) % num((String) seed.get("vip_invite_count")) == 0) openVip(inv);
                return env("1", null);
            }
            case "user/invite_list": {
                List<Row> l = new ArrayList<>();
                for (Row u : users.values()) if (u.s("fid").equals(uid)) l.add(userOut(u));
                return env("1", l);
            }
            case "user/money_log": {
                List<Row> l = new ArrayList<>();
                for (Row m : moneyLog) if (m.s("_uid").equals(uid) && m.s("_type").equals(r.s("type"))) l.add(0, pub(m));
                return env("1", l);
            }
            case "user/notice_list": {
                List<Row> l = new ArrayList<>();
                for (Row n : notices)
                    if ((n.s("_uid").equals("0") || n.s("_uid").equals(uid)) && n.s("type").equals(r.s("type"))) l.add(0, pub(n));
                return env("1", l);
            }
            // index
            case "index/agreement": {
                Object html = ((Map<?, ?>) seed.get("agreements")).get(r.s("type"));
                return html == null ? env("0", null) : env("1", html);
            }
            case "index/banner": {
                List<Row> l = new ArrayList<>();
                for (Map<String, Object> b : list("banners")) l.add(row(b).with("ad_name", abs((String) b.get("ad_name"))));
                return env("1", l);
            }
            case "index/task_class": {
                List<Row> l = new ArrayList<>();
                for (Map<String, Object> c : list("task_classes")) l.add(row(c).with("images", abs((String) c.get("images"))));
                return env("1", l);
            }
            case "index/recommend":
                return env("1", taskList(openTasks(null, null), "0"));
            // tasks, participant side
            case "task/task_list":
                return env("1", taskList(openTasks(r.s("class_id"), null), "2".equals(r.s("sort")) ? "2" : "0"));
            case "task/class_list":
                return env("1", taskList(openTasks(r.s("class_id"), null), r.s("sort")));
            case "task/search":
                return env("1", taskList(openTasks(null, r.s("keyword")), "0"));
            case "task/detail": {
                Row t = tasks.get(r.s("tid"));
                if (t == null) return env("0", null);
                Row p = part(uid, t.s("id"));
                Row d = new Row();
                for (String k : new String[]{"title", "content", "task_endtime", "pt_money", "vip_money", "guild_money",
                        "task_wanchengtime", "task_class", "task_shenhetime", "jj_content"}) d.put(k, t.s(k));
                d.with("images", abs(t.s("images")), "is_lingqu", p == null ? "0" : "1",
                        "shengyu_num", String.valueOf(remaining(t)), "task_money", t.s("pt_money"));
                if (p != null) d.put("canyu_info", new Row().with("status", p.s("status"), "is_guild", p.s("is_guild"),
                        "endtime", p.s("endtime"), "jj_content", p.s("jj_content")));
                return env("1", d);
            }
            case "task/edit_info": {
                Row t = tasks.get(r.s("tid"));
                if (t == null) return env("0", null);
                return env("1", taskOut(t).with("listSignUpInfo", t.get("_questions")));
            }
            case "task/cancel": {
                Row p = part(uid, r.s("tid"));
                if (p == null || !(p.s("status").equals("0") || p.s("status").equals("1"))) return env("0", null);
                parts.remove(p);
                addTaken(tasks.get(p.s("tid")), -1);
                return env("1", null);
            }
            case "task/receive": {
                Row t = tasks.get(r.s("tid"));
                if (me == null || t == null || !t.s("status").equals("1") || num(t.s("task_endtime")) < now()) return env("-2", null);
                if (part(uid, t.s("id")) != null) return env("-1", null);
                if (remaining(t) <= 0) return env("-3", null);
                boolean signUp = t.s("is_shenhe").equals("1");
                addTaken(t, 1);
                parts.add(new Row().with("id", id(), "tid", t.s("id"), "uid", uid, "status", signUp ? "0" : "1",
                        "endtime", signUp ? "0" : deadline(t), "jj_content", "", "addtime", ts(),
                        "is_guild", "1".equals(r.s("type")) && t.s("is_guild").equals("1") ? "1" : "0",
                        "_answers", new HashMap<String, String>(), "_items", new HashMap<String, String>()));
                return env(signUp ? "1" : "0", null);
            }
            case "task/signup_info": {
                Row t = tasks.get(r.s("tid"));
                if (t == null) return env("0", null);
                return env("1", questions(t, part(uid, t.s("id"))));
            }
            case "task/signup": {
                Row p = part(uid, r.s("tid"));
                if (p == null || !p.s("status").equals("0")) return env("-1", null);
                Map<?, ?> m;
                try {
                    m = GSON.fromJson(r.s("content"), Map.class);
                } catch (RuntimeException e) {
                    m = null;
                }
                if (m == null || m.isEmpty()) return env("0", null);
                for (Map.Entry<?, ?> e : m.entrySet()) answers(p).put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                p.put("status", "8");
                return env("1", null);
            }
            case "task/do_info": {
                Row t = tasks.get(r.s("tid"));
                if (t == null || items(t).isEmpty()) return env("0", null);
                Row p = part(uid, t.s("id"));
                List<Row> l = new ArrayList<>();
                for (Row it : items(t)) {
                    Row o = pub(it).with("shili", url(it.s("shili")));
                    String c = p == null ? null : itemAnswers(p).get(it.s("id"));
                    if (c != null) o.put("content_a", url(c));
                    l.add(o);
                }
                return env("1", l);
            }
            case "task/upload_item": {
                Row p = part(uid, r.s("tid"));
                if (p == null || !(p.s("status").equals("1") || p.s("status").equals("7"))) return env("-1", null);
                boolean known = false;
                for (Row it : items(tasks.get(p.s("tid")))) known |= it.s("id").equals(r.s("id"));
                if (!known || blank(r.s("content_a"))) return env("0", null);
                String v = r.s("content_a");
                if (v.startsWith(base)) v = v.substring(base.length());
                itemAnswers(p).put(r.s("id"), v);
                return env("1", null);
            }
            case "task/commit": {
                Row p = part(uid, r.s("tid"));
                if (p == null || !(p.s("status").equals("1") || p.s("status").equals("7"))) return env("-1", null);
                for (Row it : items(tasks.get(p.s("tid")))) if (!itemAnswers(p).containsKey(it.s("id"))) return env("0", null);
                p.with("status", "2", "jj_content", "");
                return env("1", null);
            }
            case "task/my_task": {
                List<String> want = Arrays.asList(new String[][]{{"0", "1"}, {"2", "8"}, {"3", "4", "6"}, {"-1", "5", "7"}}
                        [Math.max(0, Math.min(3, (int) num(r.s("type")) - 1))]);
                List<Row> l = new ArrayList<>();
                for (Row p : parts)
                    if (p.s("uid").equals(uid) && want.contains(p.s("status")))
                        l.add(0, new Row().with("id", p.s("tid"), "title", tasks.get(p.s("tid")).s("title"),
                                "status", p.s("status").equals("8") ? "0" : p.s("status"), "jj_content", p.s("jj_content")));
                return env("1", l);
            }
            // tasks, publisher side
            case "task/publish": {
                if (me == null) return env("0", null);
                Row t = new Row().with("id", id(), "uid", uid, "canyu_num", "0", "add_time", ts(), "s_status", null, "is_gf", "0",
                        "images", "", "jj_content", "");
                String err = fillTask(t, r);
                if (err != null) return env(err, null);
                BigDecimal pay = dec(t.s("pt_money")).multiply(dec(t.s("task_num")));
                if (t.s("is_top").equals("1")) pay = pay.add(dec((String) seed.get("top_fee")));
                String orderId = "T" + now() + t.s("id");
                // No payment notification from Alipay or WeChat Pay ever reaches this server, so
                // nothing marks the order paid; the task stays at "-3" until setTaskStatus changes
                // it.
                t.with("status", "-3", "_orderid", orderId, "_money", money(pay));
                tasks.put(t.s("id"), t);
                orders.put(orderId, new Row().with("tid", t.s("id"), "money", money(pay)));
                return env("1", new Row().with("orderid", orderId, "money", money(pay)));
            }
            case "task/edit": {
                Row t = tasks.get(r.s("tid"));
                if (t == null || !t.s("status").equals("-2")) return env("0", null);
                Row copy = new Row();
                copy.putAll(t);
                String err = fillTask(copy, r);
                if (err != null) return env(err, null);
                t.putAll(copy);
                t.with("status", "-1", "jj_content", "");
                return env("1", null);
            }
            case "task/my_publish": {
                List<Row> l = new ArrayList<>();
                for (Row t : tasks.values())
                    if (t.s("uid").equals(uid)) l.add(0, new Row().with("id", t.s("id"), "title", t.s("title"), "add_time",
                            t.s("add_time"), "orderid", t.s("_orderid"), "status", t.s("status"), "jj_content", t.s("jj_content"), "money", t.s("_money")));
                return env("1", l);
            }
            case "task/signup_persons": {
                List<Row> l = new ArrayList<>();
                for (Row p : parts) {
                    if (!p.s("tid").equals(r.s("tid")) || answers(p).isEmpty()) continue;
                    Row u = users.get(p.s("uid"));
                    String st = p.s("status").equals("8") ? "0" : p.s("status").equals("-1") ? "-1" : "2";
                    l.add(new Row().with("uid", u.s("id"), "nicename", u.s("nicename"), "avatar", abs(u.s("avatar")), "status", st,
                            "jj_content", p.s("jj_content"), "addtime", p.s("addtime")));
                }
                return env("1", l);
            }
            case "task/signup_detail": {
                Row p = part(uid, r.s("tid"));
                if (p == null || answers(p).isEmpty()) return env("1", new Row());
                return env("1", new Row().with("login", me.s("login"), "nicename", me.s("nicename"), "avatar", abs(me.s("avatar")),
                        "canyu_time", p.s("addtime"), "list", questions(tasks.get(p.s("tid")), p)));
            }
            case "task/verify_signup": {
                Row p = part(uid, r.s("tid"));
                if (p == null || !p.s("status").equals("8")) return env("0", null);
                Row t = tasks.get(p.s("tid"));
                if ("1".equals(r.s("status"))) {
                    p.with("status", "1", "endtime", deadline(t), "jj_content", "");
                    notify(uid, "报名已通过", "您报名的任务「" + t.s("title") + "」已通过审核");
                } else {
                    p.with("status", "-1", "jj_content", r.s("jj_content") == null ? "" : r.s("jj_content"));
                    addTaken(t, -1);
                    notify(uid, "报名未通过", "您报名的任务「" + t.s("title") + "」未通过审核");
                }
                return env("1", null);
            }
            // guilds
            case "guild/is_join":
                return env(myGuild(uid) != null ? "1" : "0", null);
            case "guild/task_list": {
                List<Row> l = new ArrayList<>();
                for (Row t : openTasks(null, null)) if (t.s("is_guild").equals("1")) l.add(t);
                return env("1", taskList(l, "0"));
            }
            case "guild/receive_task": {
                Row g = ledGuild(uid);
                Row t = tasks.get(r.s("tid"));
                if (g == null || t == null || !t.s("is_guild").equals("1") || !t.s("status").equals("1")) return env("0", null);
                if (claim(g, t.s("id"))) return env("-1", null);
                claims.add(new Row().with("gid", g.s("id"), "tid", t.s("id"), "addtime", ts()));
                return env("1", null);
            }
            case "guild/is_received": {
                Row g = ledGuild(uid);
                return env(g != null && claim(g, r.s("tid")) ? "1" : "0", null);
            }
            case "guild/my_task": {
                Row g = ledGuild(uid);
                List<Row> l = new ArrayList<>();
                if (g != null) for (Row c : claims) {
                    if (!c.s("gid").equals(g.s("id"))) continue;
                    int taken = 0, done = 0;
                    for (Row p : parts)
                        if (p.s("tid").equals(c.s("tid")) && p.s("is_guild").equals("1") && memberStatus(g, p.s("uid")).equals("1")) {
                            taken++;
                            if (Arrays.asList("3", "4", "6").contains(p.s("status"))) done++;
                        }
                    l.add(new Row().with("title", tasks.get(c.s("tid")).s("title"), "guild_user_num", String.valueOf(taken),
                            "guild_user_wcnum", String.valueOf(done)));
                }
                return env("1", l);
            }
            case "guild/guild_list": {
                List<Row> created = new ArrayList<>(), joined = new ArrayList<>(), all = new ArrayList<>();
                for (Row g : guilds.values()) {
                    if (!g.s("status").equals("1")) continue;
                    Row o = guildOut(g, uid);
                    if (g.s("uid").equals(uid)) created.add(o);
                    else if (o.s("user_status").equals("1")) joined.add(o);
                    all.add(o);
                }
                return env("1", Arrays.asList(created, joined, all));
            }
            case "guild/search": {
                List<Row> l = new ArrayList<>();
                for (Row g : guilds.values())
                    if (g.s("status").equals("1") && g.s("name").contains(String.valueOf(r.s("keyword")))) l.add(guildOut(g, uid));
                return env("1", l);
            }
            case "guild/detail": {
                Row g = guilds.get(r.s("gid"));
                return g == null ? env("0", null) : env("1", guildOut(g, uid));
            }
            case "guild/quit": {
                Row g = guilds.get(r.s("gid"));
                Row m = g == null ? null : member(g, uid);
                if (m == null || !m.s("status").equals("1")) return env("0", null);
                members.remove(m);
                return env("1", null);
            }
            case "guild/leader_info": {
                Row g = guilds.get(r.s("gid"));
                if (g == null || !memberStatus(g, uid).equals("1")) return env("1", new Row().with("status", "0"));
                Row id = identities.get(g.s("uid"));
                Row o = new Row().with("status", "1", "type", id == null ? "1" : id.s("type"));
                for (String k : new String[]{"company_name", "company_addr", "company_phone", "geren_name", "geren_addr", "geren_phone"})
                    o.put(k, id == null ? "" : id.s(k));
                if (id == null) o.with("geren_name", users.get(g.s("uid")).s("nicename"), "geren_phone", g.s("company_phone"));
                return env("1", o);
            }
            case "guild/apply": {
                Row g = guilds.get(r.s("gid"));
                if (me == null || g == null || !g.s("status").equals("1") || blank(r.s("name"))) return env("0", null);
                for (Row x : guilds.values()) if (!memberStatus(x, uid).equals("-1")) return env("-2", null);
                if (count(g) >= num(g.s("user_num"))) return env("0", null);
                Row old = member(g, uid);
                if (old != null) members.remove(old);
                Row m = new Row().with("id", id(), "gid", g.s("id"), "uid", uid, "status", "0", "addtime", ts());
                for (String k : new String[]{"name", "sex", "age", "phone", "weixin", "address", "content"})
                    m.put(k, r.s(k) == null ? "" : r.s(k));
                members.add(m);
                notify(g.s("uid"), "入会申请", m.s("name") + "申请加入" + g.s("name"));
                return env("1", null);
            }
            case "guild/members":
            case "guild/pending_members": {
                String want = a.equals("guild/members") ? "1" : "0";
                List<Row> l = new ArrayList<>();
                for (Row m : members) {
                    if (!m.s("gid").equals(r.s("gid")) || !m.s("status").equals(want)) continue;
                    int done = 0;
                    for (Row p : parts) if (p.s("uid").equals(m.s("uid")) && Arrays.asList("3", "4", "6").contains(p.s("status"))) done++;
                    l.add(pub(m).with("avatar", abs(users.get(m.s("uid")).s("avatar")), "task_num", String.valueOf(done)));
                }
                return env("1", l);
            }
            case "guild/verify_member": {
                Row m = null;
                for (Row x : members) if (x.s("id").equals(r.s("id")) && x.s("status").equals("0")) m = x;
                if (m == null) return env("0", null);
                Row g = guilds.get(m.s("gid"));
                boolean ok = "1".equals(r.s("status"));
                if (ok && count(g) >= num(g.s("user_num"))) return env("0", null);
                m.put("status", ok ? "1" : "-1");
                notify(m.s("uid"), "入会申请", ok ? "您已加入" + g.s("name") : "您加入" + g.s("name") + "的申请未通过");
                return env("1", null);
            }
            case "guild/create_info": {
                Row g = null;
                for (Row x : guilds.values()) if (x.s("uid").equals(uid)) g = x;
                return env("1", g == null ? new Row() : pub(g));
            }
            case "guild/create": {
                if (me == null || blank(r.s("name"))) return env("0", null);
                Row g = null;
                for (Row x : guilds.values()) if (x.s("uid").equals(uid)) g = x;
                if (g != null && !g.s("status").equals("2")) return env("-2", null);
                for (Row x : guilds.values()) if (member(x, uid) != null && member(x, uid).s("status").equals("1")) return env("-2", null);
                if (g == null) {
                    g = new Row().with("id", id(), "uid", uid, "avatar", "", "license", "", "user_num", seed.get("guild_capacity"));
                    guilds.put(g.s("id"), g);
                }
                for (String k : new String[]{"name", "content", "company_name", "company_phone", "weixin", "qq", "avatar", "license"})
                    if (r.s(k) != null) g.put(k, r.s(k));
                g.with("status", "0", "jj_content", "", "addtime", ts());
                return env("1", null);
            }
            // identity
            case "identify/info": {
                Row id = identities.get(uid);
                Row o = id == null ? new Row().with("identifyStatus", "-1") : pub(id);
                for (String k : new String[]{"geren_sfz_zhengmian", "geren_sfz_fanmian", "geren_sfz_shouchi", "company_zhizhao", "company_farenimg"})
                    if (o.containsKey(k)) o.put(k, abs(o.s(k)));
                return env("1", o);
            }
            case "identify/helper":
                return env("1", seed.get("identify_helper"));
            case "identify/submit": {
                String type = r.s("type");
                if (me == null || !("1".equals(type) || "2".equals(type)) || blank(r.s("name"))) return env("0", null);
                Row id = identities.get(uid);
                if (id == null) identities.put(uid, id = new Row());
                boolean p = type.equals("1");
                id.with("type", type, "identifyStatus", "0", "jj_content", "");
                if (r.s("kahao") != null) id.put("kahao", r.s("kahao"));
                String[] keys = p ? new String[]{"geren_name", "geren_phone", "geren_addr", "geren_sfz_num", "geren_sfz_zhengmian", "geren_sfz_fanmian", "geren_sfz_shouchi"}
                        : new String[]{"company_name", "company_phone", "company_addr", "company_username", "company_zhizhao", "company_farenimg"};
                String[] from = {"name", "phone", "addr", "id_num", "img1", "img2", "img3"};
                for (int i = 0; i < keys.length; i++) if (r.s(from[i]) != null) id.put(keys[i], r.s(from[i]));
                return env("1", null);
            }
            // bbs
            case "bbs/notice":
                return env("1", seed.get("notice"));
            case "bbs/wz_list":
            case "bbs/my_wz": {
                List<Row> l = new ArrayList<>();
                for (Row p : posts.values()) if (a.equals("bbs/wz_list") || p.s("uid").equals(uid)) l.add(0, postOut(p));
                return env("1", l);
            }
            case "bbs/wz_detail": {
                Row p = posts.get(r.s("wid"));
                if (p == null) return env("0", null);
                List<Row> l = new ArrayList<>();
                for (Row c : comments) if (c.s("_wid").equals(p.s("id"))) l.add(pub(c));
                return env("1", new Row().with("card", postOut(p), "listComment", l));
            }
            case "bbs/wz_reply": {
                Row p = posts.get(r.s("wid"));
                if (me == null || p == null || blank(r.s("content"))) return env("0", null);
                String fid = blank(r.s("fid")) ? "0" : r.s("fid");
                Row f = users.get(fid);
                comments.add(new Row().with("id", id(), "_wid", p.s("id"), "uid", uid, "u_name", me.s("nicename"), "fid", fid,
                        "f_name", f == null ? "" : f.s("nicename"), "content", r.s("content"), "addtime", ts()));
                p.put("reply_num", String.valueOf(num(p.s("reply_num")) + 1));
                if (!p.s("uid").equals(uid)) notify(p.s("uid"), "新的评论", me.s("nicename") + "评论了您的帖子");
                return env("1", null);
            }
            case "bbs/wz_fabulous": {
                Row p = posts.get(r.s("wid"));
                if (p == null || me == null) return env("-1", null);
                if (!likes.add(p.s("id") + ":" + uid)) return env("0", null);
                p.put("fabulous", String.valueOf(num(p.s("fabulous")) + 1));
                return env("1", null);
            }
            case "bbs/del_reply": {
                for (Row c : comments)
                    if (c.s("id").equals(r.s("id"))) {
                        comments.remove(c);
                        Row p = posts.get(c.s("_wid"));
                        if (p != null) p.put("reply_num", String.valueOf(Math.max(0, num(p.s("reply_num")) - 1)));
                        return env("1", null);
                    }
                return env("0", null);
            }
            case "bbs/wz_add": {
                List<String> imgs = r.all("image");
                String content = r.s("content") == null ? "" : r.s("content");
                if (me == null || (content.isEmpty() && imgs.isEmpty())) return env("0", null);
                Row p = new Row().with("id", id(), "uid", uid, "content", content, "image", imgs, "reply_num", "0",
                        "fabulous", "0", "addtime", ts(), "is_top", "0");
                posts.put(p.s("id"), p);
                return env("1", null);
            }
            case "bbs/wz_del": {
                Row p = posts.remove(r.s("wid"));
                if (p == null) return env("0", null);
                for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).s("_wid").equals(p.s("id"))) comments.remove(i);
                return env("1", null);
            }
            // vip and payment
            case "vip/price":
                return env("1", seed.get("vip_price"));
            case "vip/invite_count": {
                long need = num((String) seed.get("vip_invite_count"));
                return env("1", String.valueOf(need - invitees(uid) % need));
            }
            case "vip/open": {
                if (me == null) return env("0", null);
                openVip(me);
                return env("1", userOut(me));
            }
            case "pay/vip_alipay":
            case "pay/vip_wxpay": {
                if (me == null) return env("0", null);
                String no = "V" + now() + id();
                orders.put(no, new Row().with("uid", uid, "money", seed.get("vip_price")));
                // As with task orders, nothing here marks this order paid. VIP opens only through
                // vip/open or when an invite count reaches a multiple of vip_invite_count.
                return env("1", a.endsWith("alipay") ? alipayOrder(no, (String) seed.get("vip_price"), "VIP会员") : wxPay(no));
            }
            case "pay/task_alipay":
            case "pay/task_wxpay": {
                Row o = orders.get(r.s("orderid"));
                Row t = o == null ? null : tasks.get(o.s("tid"));
                if (t == null || !t.s("status").equals("-3")) return env("0", null);
                return env("1", a.endsWith("alipay") ? alipayOrder(r.s("orderid"), o.s("money"), "发布任务") : wxPay(r.s("orderid")));
            }
            // withdrawals
            case "withdraw/wx_openid":
                // The openid is built from the code's hash instead of being exchanged with
                // WeChat's OAuth service, so the same code always yields the same openid.
                return blank(r.s("code")) ? env("0", null) : env("1", "o" + Integer.toHexString(r.s("code").hashCode()));
            case "withdraw/wechat":
            case "withdraw/alipay": {
                boolean wx = a.endsWith("wechat");
                BigDecimal m;
                try {
                    m = dec(r.s("money"));
                } catch (RuntimeException e) {
                    return env("-1", null);
                }
                if (me == null || m.signum() <= 0 || blank(r.s(wx ? "openid" : "account")) || (!wx && blank(r.s("name"))))
                    return env("-1", null);
                if (m.compareTo(dec(me.s("money"))) > 0) return env("0", null);
                me.put("money", money(dec(me.s("money")).subtract(m)));
                String remark = wx ? "提现到微信" : "提现到支付宝 " + r.s("account");
                moneyLog.add(new Row().with("_uid", uid, "_type", "1", "money", money(m), "addtime", ts(), "remark", remark));
                notify(uid, "提现申请已提交", remark + " " + money(m) + "元，等待审核");
                return env("2", null);
            }
            default:
                return env("-404", null).with("msg", "no such endpoint: " + a);
        }
    }

    // ---- helpers ----

    /** How many users bound this user's invite code. */
    private long invitees(String uid) {
        long n = 0;
        for (Row u : users.values()) if (u.s("fid").equals(uid)) n++;
        return n;
    }

    /** One more month of VIP, from now or from the current end. */
    private void openVip(Row u) {
        u.put("vip_endtime", String.valueOf(Math.max(now(), num(u.s("vip_endtime"))) + MONTH));
        notify(u.s("id"), "VIP已开通", "您的VIP已开通一个月");
    }

    private static Row env(String status, Object data) {
        Row e = new Row().with("status", status, "msg", status.equals("1") ? "ok" : "");
        if (data != null) e.put("data", data);
        return e;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        Object l = seed.get(key);
        return l == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) l;
    }

    private static Row row(Map<String, Object> m) {
        Row r = new Row();
        r.putAll(m);
        return r;
    }

    /** The fields a client sees: those not starting with "_". */
    private static Row pub(Row r) {
        Row o = new Row();
        for (Map.Entry<String, Object> e : r.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        return o;
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String ts() {
        return String.valueOf(now());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static BigDecimal dec(String s) {
        return new BigDecimal(s.trim());
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String abs(String rel) {
        return rel == null || rel.isEmpty() || rel.startsWith("http") ? (rel == null ? "" : rel) : base + rel;
    }

    /** A stored path becomes an absolute URL; text stays as it is. */
    private String url(String v) {
        return files.containsKey(v) || v.startsWith("static/") || v.startsWith("upload/") ? abs(v) : v;
    }

    private Row newUser(String phone, String password) {
        String code;
        do {
            code = Integer.toString(60466176 + rnd.nextInt(1000000000), 36).toUpperCase();
        } while (byCode(code));
        Row u = new Row().with("id", id(), "nicename", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "login", phone,
                "password", password == null ? "" : password, "status", "1", "avatar", "static/avatar.png", "money", "0.00",
                "fid", "0", "code", code, "vip_endtime", "0");
        users.put(u.s("id"), u);
        return u;
    }

    private boolean byCode(String code) {
        for (Row u : users.values()) if (u.s("code").equals(code)) return true;
        return false;
    }

    private Row byPhone(String phone) {
        for (Row u : users.values()) if (u.s("login").equals(phone)) return u;
        return null;
    }

    private Row userOut(Row u) {
        Row id = identities.get(u.s("id"));
        return pub(u).with("avatar", abs(u.s("avatar")), "is_vip", num(u.s("vip_endtime")) > now() ? "1" : "0",
                "is_renzheng", id == null ? "-1" : id.s("identifyStatus"));
    }

    private boolean codeOk(String phone, String code) {
        return code != null && phone != null && code.equals(smsCodes.get(phone));
    }

    private void notify(String uid, String title, String content) {
        notices.add(new Row().with("_uid", uid, "type", "2", "title", title, "content", content, "addtime", ts()));
    }

    // tasks

    private List<Row> openTasks(String classId, String keyword) {
        List<Row> l = new ArrayList<>();
        for (Row t : tasks.values()) {
            if (!t.s("status").equals("1")) continue;
            if (classId != null && !classId.equals("-1") && !classId.equals(t.s("task_class"))) continue;
            if ("-1".equals(classId) && !t.s("is_guild").equals("1")) continue;
            if (keyword != null && !(t.s("title").contains(keyword) || t.s("content").contains(keyword))) continue;
            l.add(t);
        }
        return l;
    }

    /** sort: "0" top first then newest, "1" oldest, "2"/"3" commission desc/asc, "4"/"5" places desc/asc. */
    private List<Row> taskList(List<Row> l, String sort) {
        Comparator<Row> c;
        switch (sort == null ? "0" : sort) {
            case "1": c = Comparator.comparingLong(t -> num(t.s("add_time"))); break;
            case "2": c = Comparator.comparing((Row t) -> dec(t.s("pt_money"))).reversed(); break;
            case "3": c = Comparator.comparing((Row t) -> dec(t.s("pt_money"))); break;
            case "4": c = Comparator.comparingLong((Row t) -> num(t.s("task_num"))).reversed(); break;
            case "5": c = Comparator.comparingLong(t -> num(t.s("task_num"))); break;
            default: c = Comparator.comparing((Row t) -> t.s("is_top")).reversed()
                    .thenComparing(Comparator.comparingLong((Row t) -> num(t.s("add_time"))).reversed());
        }
        List<Row> out = new ArrayList<>(l);
        Collections.sort(out, c);
        for (int i = 0; i < out.size(); i++) out.set(i, taskOut(out.get(i)));
        return out;
    }

    private Row taskOut(Row t) {
        return pub(t).with("images", abs(t.s("images")), "task_status", t.s("status"));
    }

    private Row part(String uid, String tid) {
        for (Row p : parts) if (p.s("uid").equals(uid) && p.s("tid").equals(tid)) return p;
        return null;
    }

    private static long remaining(Row t) {
        return num(t.s("task_num")) - num(t.s("canyu_num"));
    }

    private static void addTaken(Row t, int d) {
        t.put("canyu_num", String.valueOf(Math.max(0, num(t.s("canyu_num")) + d)));
    }

    private static String deadline(Row t) {
        return String.valueOf(now() + num(t.s("task_wanchengtime")) * 3600);
    }

    @SuppressWarnings("unchecked")
    private static List<Row> items(Row t) {
        return (List<Row>) t.get("_items");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> answers(Row p) {
        return (Map<String, String>) p.get("_answers");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> itemAnswers(Row p) {
        return (Map<String, String>) p.get("_items");
    }

    /** Sign-up questions with this participant's answers (content_a). */
    @SuppressWarnings("unchecked")
    private static List<Row> questions(Row t, Row p) {
        List<Row> l = new ArrayList<>();
        for (Row q : (List<Row>) t.get("_questions")) {
            Row o = pub(q);
            if (p != null && answers(p).containsKey(q.s("id"))) o.put("content_a", answers(p).get(q.s("id")));
            l.add(o);
        }
        return l;
    }

    private void setQuestions(Row t, List<Object> texts) {
        List<Row> l = new ArrayList<>();
        for (Object q : texts) l.add(new Row().with("id", id(), "tid", t.s("id"), "content", String.valueOf(q)));
        t.put("_questions", l);
    }

    /** Every task has something to hand in: a user's task gets one screenshot item. */
    private void setItems(Row t, List<Row> items) {
        if (items.isEmpty()) items.add(new Row().with("id", id(), "title", "上传完成截图", "type", "1",
                "remark", "请上传任务完成后的截图", "shili", "static/example.png"));
        t.put("_items", items);
    }

    /** Copies the publish form into t; returns an error status, or null. */
    private String fillTask(Row t, Req r) {
        if (blank(r.s("title")) || blank(r.s("task_class")) || num(r.s("task_num")) <= 0) return "-1";
        try {
            if (dec(r.s("pt_money")).signum() <= 0) return "-1";
        } catch (RuntimeException e) {
            return "-1";
        }
        List<Object> qs = new ArrayList<>();
        if ("1".equals(r.s("is_shenhe")) && !blank(r.s("signup_info"))) {
            try {
                Map<?, ?> m = GSON.fromJson(r.s("signup_info"), Map.class);
                if (m != null) qs.addAll(m.values());
            } catch (RuntimeException e) {
                return "-2";
            }
        }
        String pt = money(dec(r.s("pt_money")));
        t.with("task_class", r.s("task_class"), "title", r.s("title"), "task_num", String.valueOf(num(r.s("task_num"))),
                "pt_money", pt, "vip_money", pt, "guild_money", pt, "content", r.s("content") == null ? "" : r.s("content"),
                "task_endtime", num(r.s("task_endtime")) > now() ? String.valueOf(num(r.s("task_endtime"))) : String.valueOf(now() + MONTH),
                "task_shenhetime", String.valueOf(Math.max(1, num(r.s("task_shenhetime")))),
                "task_wanchengtime", String.valueOf(Math.max(1, num(r.s("task_wanchengtime")))),
                "is_top", "1".equals(r.s("is_top")) ? "1" : "0", "is_tj", "1".equals(r.s("is_top")) ? "1" : "0",
                "is_guild", "1".equals(r.s("is_guild")) ? "1" : "0", "is_shenhe", "1".equals(r.s("is_shenhe")) ? "1" : "0");
        if (r.s("images") != null) t.put("images", r.s("images"));
        setQuestions(t, qs);
        if (!t.containsKey("_items")) setItems(t, new ArrayList<Row>());
        return null;
    }

    private static String alipayOrder(String no, String amount, String subject) {
        // This string has no sign or sign_type. It also puts out_trade_no, total_amount and
        // subject at the top level, whereas Alipay's app payment expects them inside a signed
        // biz_content.
        return "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + subject;
    }

    private Row wxPay(String no) {
        String nonce = Long.toHexString(rnd.nextLong());
        // prepayid is made here rather than issued by WeChat Pay. sign is the hex of a Java
        // hashCode, not the signature WeChat Pay computes over the fields with the merchant key.
        return new Row().with("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + no,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts(),
                "sign", Integer.toHexString((no + nonce).hashCode()).toUpperCase());
    }

    // guilds

    private Row member(Row g, String uid) {
        for (Row m : members) if (m.s("gid").equals(g.s("id")) && m.s("uid").equals(uid)) return m;
        return null;
    }

    /** "1" leader or member, "0" applied, "-1" none. */
    private String memberStatus(Row g, String uid) {
        if (!g.s("status").equals("1")) return "-1";
        if (g.s("uid").equals(uid)) return "1";
        Row m = member(g, uid);
        return m == null || m.s("status").equals("-1") ? "-1" : m.s("status");
    }

    private Row myGuild(String uid) {
        for (Row g : guilds.values()) if (memberStatus(g, uid).equals("1")) return g;
        return null;
    }

    private Row ledGuild(String uid) {
        for (Row g : guilds.values()) if (g.s("status").equals("1") && g.s("uid").equals(uid)) return g;
        return null;
    }

    private boolean claim(Row g, String tid) {
        for (Row c : claims) if (c.s("gid").equals(g.s("id")) && c.s("tid").equals(tid)) return true;
        return false;
    }

    private int count(Row g) {
        int n = 0;
        for (Row m : members) if (m.s("gid").equals(g.s("id")) && m.s("status").equals("1")) n++;
        return n;
    }

    private Row guildOut(Row g, String uid) {
        return new Row().with("id", g.s("id"), "name", g.s("name"), "content", g.s("content"), "user_status", memberStatus(g, uid),
                "user_num", g.s("user_num"), "user_num_a", String.valueOf(count(g)), "avatar", abs(g.s("avatar")),
                "hz_name", users.get(g.s("uid")).s("nicename"), "weixin", g.s("weixin"), "qq", g.s("qq"),
                "company_phone", g.s("company_phone"), "uid", g.s("uid"));
    }

    // bbs

    private Row postOut(Row p) {
        Row u = users.get(p.s("uid"));
        return pub(p).with("user_info", new Row().with("id", u.s("id"), "nicename", u.s("nicename"), "avatar", abs(u.s("avatar"))));
    }
}
