// Replacement of the app's backend for tests. Start (README): mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt,
// then java -cp target/test-classes:$(cat target/cp.txt) backend.BackendServer PORT
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用后台的测试替身：内存数据由 data.json（类路径 /backend/data.json，或工作目录下
 * stubs/backend/backend/data.json）装入，"{base}" 换成本服务地址。每个回答都是 AjaxJson
 * {success,msg,status,data,attributes}，由数据和请求算出。路径中的连续斜杠按一个处理。
 * 短信验证码：/aliyun/aliyun/sms/sendCode 生成 6 位验证码，按手机号保存到 verify 为止，
 * 回答的 data 就是验证码（测试由此读取）。登录（login、verify）回答带 Set-Cookie: SESSION=…，
 * 不带人员 id 的 POST /zhgd/client/staff 按此会话找到账号。/files/{name} 提供数据中的文件
 * （版本下载 app.apk、图片、上传的文件）。/oss/{bucket}/{key} 提供对象存储替身存下的文件（目录同
 * OSSClient：系统属性 oss.stub.dir，默认 java.io.tmpdir/oss-stub）。
 */
public class BackendServer {

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private String method, path;
    private String[] groups;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        reset();
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** 从数据文件重新装入全部数据。 */
    public synchronized void reset() {
        String text;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            text = in != null ? new String(readAll(in), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get("stubs/backend/backend/data.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("data.json not found", e);
        }
        db = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonObject m : all("monitors")) m.addProperty("createOn", now - m.remove("minutesAgo").getAsLong() * 60000L);
        files.clear();
        codes.clear();
        sessions.clear();
        for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet()) {
            String v = f.getValue().getAsString();
            files.put(f.getKey(), v.startsWith("#") ? png(Integer.parseInt(v.substring(1), 16)) : v.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + s.base);
    }

    // ---------------------------------------------------------------- HTTP

    private static class Reply {
        int code = 200; byte[] body; String type = "application/json; charset=UTF-8"; String cookie;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) p.putAll(multipart(ct, body));
            else if (ct.contains("json") && body.length > 0) p.putAll(jsonParams(new String(body, StandardCharsets.UTF_8)));
            else if (body.length > 0) p.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            String session = null;
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("SESSION=([^;\\s]+)").matcher(cookies == null ? "" : cookies);
            if (m.find()) session = m.group(1);
            synchronized (this) {
                method = ex.getRequestMethod();
                path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
                r = route(p, session);
            }
        } catch (RuntimeException e) {
            r = fail(500, "服务器错误: " + e, null);
        }
        if (r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", r.cookie);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
    }

    private boolean at(String verb, String regex) {
        Matcher x = Pattern.compile(regex).matcher(path);
        if (!verb.equals(method) || !x.matches()) return false;
        groups = new String[x.groupCount() + 1];
        for (int i = 0; i <= x.groupCount(); i++) groups[i] = x.group(i);
        return true;
    }

    // ---------------------------------------------------------------- routes

    private Reply route(Map<String, String> p, String session) {
        if (at("POST", "/zhgd/client/account/login")) {
            JsonObject a = first("accounts", o -> text(o, "username").equals(p.get("username")));
            if (a == null || !text(a, "password").equals(p.get("password"))) return fail(401, "用户名或密码错误", null);
            if (!"y".equals(text(a, "isVerify"))) {
                JsonObject v = new JsonObject();
                v.add("accountId", a.get("accountId"));
                v.add("mobile", a.get("mobile"));
                return fail(403, "账号未验证，请先验证手机号", v);
            }
            return login(a);
        }
        if (at("GET", "/aliyun/aliyun/sms/sendCode")) {
            String mobile = p.get("mobile");
            if (blank(mobile)) return fail(400, "手机号不能为空", null);
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            return ok("验证码已发送", code);
        }
        if (at("POST", "/zhgd/client/account/verify")) {
            JsonObject a = byId("accounts", "accountId", p.get("accountId"));
            if (a == null) return fail(404, "账号不存在", null);
            String mobile = p.get("mobile");
            if (blank(mobile) || !String.valueOf(codes.get(mobile)).equals(p.get("code"))) return fail(400, "验证码错误", null);
            codes.remove(mobile);
            a.addProperty("isVerify", "y");
            a.addProperty("mobile", mobile);
            return login(a);
        }
        if (at("POST", "/cms/admin/cms/list")) {
            List<JsonObject> l = select("cms", o -> text(o, "type").equals(p.get("type")));
            l.sort(Comparator.comparingLong((JsonObject o) -> o.get("createOn").getAsLong()).reversed());
            JsonObject d = new JsonObject();
            d.add("pageInfo", page(l, p));
            return ok(d);
        }
        if (at("GET", "/cms/admin/cms/detail/(\\d+)")) {
            JsonObject c = byId("cms", "cmsId", groups[1]);
            return c == null ? fail(404, "内容不存在", null) : ok(c);
        }
        if (at("GET", "/zhgd/client/company/(\\d+)/home")) {
            if (byId("companies", "companyId", groups[1]) == null) return fail(404, "公司不存在", null);
            String[] titles = {"人员考勤", "视频监控", "环境监测", "特种设备", "安全监管", "施工监管"};
            JsonArray out = new JsonArray();
            for (int i = 0; i < titles.length; i++) {
                JsonObject h = new JsonObject();
                h.addProperty("title", titles[i]);
                JsonArray bars = new JsonArray();
                for (JsonObject pr : select("projects", o -> text(o, "companyId").equals(groups[1]))) bars.add(bar(pr, i));
                h.add("data", bars);
                out.add(h);
            }
            return ok(out);
        }
        if (at("GET", "/zhgd/client/staff/company/(\\d+)")) {
            JsonArray out = new JsonArray();
            for (JsonObject pr : select("projects", o -> text(o, "companyId").equals(groups[1]))) out.add(bar(pr, 0));
            return ok(out);
        }
        if (at("POST", "/zhgd/client/project/list/(\\d+)")) {
            JsonArray out = new JsonArray();
            for (JsonObject pr : select("projects", o -> text(o, "companyId").equals(groups[1]))) out.add(project(pr));
            return ok(out);
        }
        if (at("GET", "/zhgd/client/project/weather")) {
            JsonObject w = first("weather", o -> text(o, "projectId").equals(p.get("projectId")));
            return w == null ? fail(404, "暂无天气信息", null) : ok(w);
        }
        if (at("GET", "/zhgd/client/project/(\\d+)")) {
            JsonObject pr = byId("projects", "projectId", groups[1]);
            return pr == null ? fail(404, "项目不存在", null) : ok(project(pr));
        }
        if (at("GET", "/zhgd/device/video/project")) {
            JsonArray out = new JsonArray();
            for (JsonObject v : select("videos", o -> blank(p.get("projectId")) || text(o, "projectId").equals(p.get("projectId")))) {
                JsonObject c = v.deepCopy();
                c.addProperty("projectName", text(byId("projects", "projectId", text(v, "projectId")), "name"));
                out.add(c);
            }
            return ok(out);
        }
        if (at("GET", "/zhgd/device/monitor/record/(\\d+)/today")) {
            long from = System.currentTimeMillis() - (long) (num(p.get("hours"), 24) * 3600000L);
            List<JsonObject> l = select("monitors", o -> text(o, "projectId").equals(groups[1]) && o.get("createOn").getAsLong() >= from);
            l.sort(Comparator.comparingLong((JsonObject o) -> o.get("createOn").getAsLong()).reversed());
            return ok(array(l));
        }
        if (at("POST", "/zhgd/message/staff/list")) {
            List<JsonObject> l = select("messages", o -> text(o, "staffId").equals(p.get("staffId")));
            l.sort(Comparator.comparingLong((JsonObject o) -> o.get("createOn").getAsLong())
                    .thenComparingInt(o -> o.get("messageId").getAsInt()).reversed());
            return ok(page(l, p));
        }
        if (at("GET", "/zhgd/message/staff/not_read")) {
            return ok(select("messages", o -> text(o, "staffId").equals(p.get("staffId")) && "n".equals(text(o, "isRead"))).size());
        }
        if (at("GET", "/zhgd/message/(\\d+)")) {
            JsonObject m = byId("messages", "messageId", groups[1]);
            if (m == null || (!blank(p.get("staffId")) && !text(m, "staffId").equals(p.get("staffId")))) return fail(404, "消息不存在", null);
            m.addProperty("isRead", "y");
            return ok(m);
        }
        if (at("POST", "/zhgd/message")) {
            JsonObject from = byId("staff", "staffId", p.get("staffId"));
            List<JsonObject> to = new ArrayList<>();
            for (String id : String.valueOf(p.get("staffIds")).split(",")) {
                if (id.trim().isEmpty() || "null".equals(id.trim())) continue;
                JsonObject st = byId("staff", "staffId", id.trim());
                if (st == null) return fail(404, "接收人不存在: " + id.trim(), null);
                to.add(st);
            }
            if (from == null) return fail(404, "发送人不存在", null);
            if (to.isEmpty()) return fail(400, "请选择接收人", null);
            for (JsonObject st : to) {
                JsonObject m = new JsonObject();
                m.addProperty("messageId", nextId("messages", "messageId"));
                m.add("staffId", st.get("staffId"));
                m.add("sendStaffId", from.get("staffId"));
                m.add("sendName", from.get("name"));
                m.addProperty("type", "0");
                m.addProperty("title", p.get("title"));
                m.addProperty("content", p.get("content"));
                m.add("headImg", from.get("headImg"));
                m.addProperty("isRead", "n");
                m.addProperty("createOn", System.currentTimeMillis());
                db.getAsJsonArray("messages").add(m);
            }
            return ok("发送成功", to.size());
        }
        if (at("POST", "/zhgd/client/staff/communication")) {
            JsonArray out = new JsonArray();
            for (JsonObject st : select("staff", o -> (blank(p.get("companyId")) || text(o, "companyId").equals(p.get("companyId")))
                    && (blank(p.get("projectId")) || text(o, "projectId").equals(p.get("projectId")))
                    && (blank(p.get("projectSubId")) || text(o, "projectSubId").equals(p.get("projectSubId"))))) out.add(staff(st));
            return ok(out);
        }
        if (at("GET", "/zhgd/client/staff/(\\d+)")) {
            JsonObject st = byId("staff", "staffId", groups[1]);
            return st == null ? fail(404, "人员不存在", null) : ok(staff(st));
        }
        if (at("POST", "/zhgd/client/staff/(\\d+)")) {
            JsonObject st = byId("staff", "staffId", groups[1]);
            if (st == null) return fail(404, "人员不存在", null);
            if (!blank(p.get("projectId")) && byId("projects", "projectId", p.get("projectId")) == null) return fail(404, "项目不存在", null);
            for (String k : new String[]{"headImg", "sex", "position"}) if (p.get(k) != null) st.addProperty(k, p.get(k));
            if (!blank(p.get("projectId"))) st.addProperty("projectId", Integer.parseInt(p.get("projectId")));
            return ok("更新成功", staff(st));
        }
        if (at("POST", "/zhgd/client/staff")) {
            JsonObject a = session == null ? null : byId("accounts", "accountId", sessions.get(session));
            if (a == null) return fail(401, "请先登录", null);
            JsonObject st = byId("staff", "staffId", text(a, "staffId"));
            if (p.get("headImg") != null) st.addProperty("headImg", p.get("headImg"));
            return ok("更新成功", staff(st));
        }
        if (at("POST", "/zhgd/client/account/updatePassword")) {
            JsonObject a = byId("accounts", "accountId", p.get("accountId"));
            if (a == null) return fail(404, "账号不存在", null);
            if (!text(a, "password").equals(p.get("password"))) return fail(400, "原密码错误", null);
            if (blank(p.get("newPassword"))) return fail(400, "新密码不能为空", null);
            a.addProperty("password", p.get("newPassword"));
            return ok("密码修改成功", null);
        }
        if (at("POST", "/zhgd/file/uploadBase64")) {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(String.valueOf(p.get("fileData")));
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
            if (data.length == 0) return fail(400, "文件内容为空", null);
            String ext = String.valueOf(p.get("fileType")).replaceAll(".*[/.]", "").replaceAll("[^A-Za-z0-9]", "");
            String name = "upload/" + System.currentTimeMillis() + "_" + files.size() + "." + (ext.isEmpty() ? "bin" : ext);
            files.put(name, data);
            return ok("上传成功", base + "/files/" + name);
        }
        if (at("GET", "/aliyun/sts/oss")) {
            JsonObject o = db.getAsJsonObject("oss"), cr = new JsonObject(), resp = new JsonObject(), d = new JsonObject();
            for (String k : new String[]{"accessKeyId", "accessKeySecret", "securityToken"}) cr.add(k, o.get(k));
            cr.addProperty("expiration", Instant.ofEpochMilli(System.currentTimeMillis() + o.get("validSeconds").getAsLong() * 1000).toString());
            resp.add("credentials", cr);
            d.add("bucket", o.get("bucket"));
            d.add("response", resp);
            return ok(d);
        }
        if (at("GET", "/files/(.+)")) return file(groups[1]);
        if (at("GET", "/oss/(.+)")) return stored(groups[1]);
        if (at("POST", "/cjoy/file/FileCenter!download.zk")) return file(String.valueOf(p.get("name")));
        return fail(404, "接口不存在: " + method + " " + path, null);
    }

    // ---------------------------------------------------------------- answers built from the store

    private Reply login(JsonObject a) {
        JsonObject acc = a.deepCopy();
        acc.remove("password");
        acc.remove("operation");
        JsonObject st = byId("staff", "staffId", text(a, "staffId"));
        if (st != null) for (String k : new String[]{"name", "sex", "age", "headImg", "position", "staffType"}) acc.add(k, st.get(k));
        JsonObject co = byId("companies", "companyId", text(a, "companyId"));
        if (co != null) { acc.add("companyName", co.get("companyName")); acc.add("logo", co.get("logo")); }
        JsonArray ops = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("operation")) ops.add(byId("functions", "functionId", id.getAsString()));
        JsonObject d = new JsonObject();
        d.add("clientAccount", acc);
        d.add("operation", ops);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, text(a, "accountId"));
        Reply r = ok("登录成功", d);
        r.cookie = "SESSION=" + token + "; Path=/; HttpOnly";
        return r;
    }

    /** 一个项目在首页第 i 张图（考勤、视频、环境、特种设备、安全、施工）中的一项：value 正常数，notValue 其余，allValue 总数。 */
    private JsonObject bar(JsonObject pr, int i) {
        String pid = text(pr, "projectId");
        String[] coll = {"staff", "videos", "monitors", "devices", "inspections", "inspections"};
        Predicate<JsonObject> in = o -> text(o, "projectId").equals(pid) && (i < 4 || text(o, "type").equals(i == 4 ? "0" : "1"));
        Predicate<JsonObject> good = i == 0 ? o -> "y".equals(text(o, "onSite"))
                : i == 2 ? o -> num(text(o, "pm25"), 0) <= 75
                : i >= 4 ? o -> "y".equals(text(o, "state")) : o -> "1".equals(text(o, "state"));
        List<JsonObject> l = select(coll[i], in);
        int value = (int) l.stream().filter(good).count();
        JsonObject b = new JsonObject();
        b.add("name", pr.get("name"));
        b.addProperty("value", value);
        b.addProperty("allValue", l.size());
        b.addProperty("notValue", l.size() - value);
        return b;
    }

    private JsonObject project(JsonObject pr) {
        JsonObject c = pr.deepCopy();
        c.addProperty("companyName", text(byId("companies", "companyId", text(pr, "companyId")), "companyName"));
        return c;
    }

    private JsonObject staff(JsonObject st) {
        JsonObject c = st.deepCopy();
        c.addProperty("projectName", text(byId("projects", "projectId", text(st, "projectId")), "name"));
        c.addProperty("companyName", text(byId("companies", "companyId", text(st, "companyId")), "companyName"));
        return c;
    }

    private JsonObject page(List<JsonObject> l, Map<String, String> p) {
        int size = (int) num(p.get("pageSize"), 0), n = (int) Math.max(1, num(p.get("pageNum"), 1));
        if (size <= 0) size = Math.max(1, l.size());
        int pages = (l.size() + size - 1) / size, from = Math.min(l.size(), (n - 1) * size);
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", n);
        o.addProperty("pageSize", size);
        o.addProperty("total", l.size());
        o.addProperty("pages", pages);
        o.add("list", array(l.subList(from, Math.min(l.size(), from + size))));
        return o;
    }

    private Reply file(String name) {
        byte[] b = files.get(name);
        if (b == null) return fail(404, "文件不存在: " + name, null);
        Reply r = new Reply();
        r.body = b;
        r.type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return r;
    }

    private Reply stored(String key) {
        Path root = Paths.get(System.getProperty("oss.stub.dir", System.getProperty("java.io.tmpdir") + "/oss-stub")).normalize();
        Path f = root.resolve(key).normalize();
        if (!f.startsWith(root) || !Files.isRegularFile(f)) return fail(404, "文件不存在: " + key, null);
        Reply r = new Reply();
        try {
            r.body = Files.readAllBytes(f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        r.type = "image/jpeg";
        return r;
    }

    private Reply ok(Object data) { return ok("操作成功", data); }

    private Reply ok(String msg, Object data) { return json(200, true, msg, data); }

    private Reply fail(int status, String msg, Object data) { return json(status, false, msg, data); }

    private Reply json(int status, boolean success, String msg, Object data) {
        JsonObject j = new JsonObject();
        j.addProperty("success", success);
        j.addProperty("msg", msg);
        j.addProperty("status", status);
        j.add("data", gson.toJsonTree(data));
        j.add("attributes", new JsonObject());
        Reply r = new Reply();
        r.code = status == 404 || status >= 500 ? status : 200;
        r.body = gson.toJson(j).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    // ---------------------------------------------------------------- store helpers

    private List<JsonObject> all(String coll) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(coll)) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> select(String coll, Predicate<JsonObject> f) {
        List<JsonObject> l = all(coll);
        l.removeIf(f.negate());
        return l;
    }

    private JsonObject first(String coll, Predicate<JsonObject> f) {
        List<JsonObject> l = select(coll, f);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject byId(String coll, String key, String id) { return first(coll, o -> text(o, key).equals(id)); }

    private int nextId(String coll, String key) {
        int max = 0;
        for (JsonObject o : all(coll)) max = Math.max(max, o.get(key).getAsInt());
        return max + 1;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o.deepCopy());
        return a;
    }

    private static String text(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static boolean blank(String v) { return v == null || v.isEmpty() || "0".equals(v) || "null".equals(v); }

    private static double num(String v, double def) {
        try { return v == null || v.isEmpty() ? def : Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
    }

    // ---------------------------------------------------------------- request parsing

    private static Map<String, String> parse(String form) {
        Map<String, String> m = new HashMap<>();
        if (form == null) return m;
        for (String kv : form.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static Map<String, String> jsonParams(String body) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return m;
    }

    private static Map<String, String> multipart(String ct, byte[] body) {
        Map<String, String> m = new HashMap<>();
        String boundary = ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (h < 0 || !n.find() || n.start() > h) continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            m.put(n.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** 一张 48x48 的 PNG：底色 rgb，右下半为浅色，可辨认。 */
    private static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, x + y < 48 ? rgb : (rgb | 0x808080));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
