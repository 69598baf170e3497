// Stand-in for the app's HTTP backend: serves every path of the app's Api with data in memory.
package com.belririo.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers {code, msg, data} envelopes (200 = success) under http://127.0.0.1:port/api/.
 * Accounts are keyed by the phone as the app sends it (with "_HA"); phones go back without it.
 * SMS codes are written to the log as "SMS code for <phone>: <code>" (bare phone).
 */
public class StubServer {
    private static final String BED_TYPES = "[{\"id\":1,\"bed_type\":\"标准床型\",\"up_speed\":10,"
            + "\"down_speed\":10,\"lift_time\":20,\"hold_duration\":3},{\"id\":2,\"bed_type\":\"双电机床型\","
            + "\"up_speed\":12,\"down_speed\":12,\"lift_time\":25,\"hold_duration\":5}]";
    private static final long TOKEN_TTL = 30L * 24 * 3600 * 1000;
    private static final long SHARE_TTL = 10L * 60 * 1000;
    /** Calls made before sign-in (and the bed's own), served without a token. */
    private static final List<String> OPEN = Arrays.asList("user/code", "user/verCode", "user/login", "user/freshToken", "device/register");

    private static class Account {
        int id;
        String account, password, user_name = "default user", birthday = "1900-01-01", signature;
        String head_portrait_url, head_portrait_time;
        int gender, initial_password;
    }

    private static class Device {
        String device_id, ip_address, software_version, hardware_version, owner;
        String custom_name = "智能电动床";
        int bed_type_id = 1, real_bed_type_id = 1;
    }

    private static class Share {
        String device_id, owner, accepter, number;
        long expires;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonObject> bedTypes = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokenAccount = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> selection = new HashMap<>();
    private final Map<String, Share> shares = new HashMap<>();   // accepted, by device id
    private final Map<String, Share> codes = new HashMap<>();    // pending, by number
    private final HttpServer server;
    private int nextUserId = 1;

    private StubServer(int port) throws IOException {
        for (JsonElement e : gson.fromJson(BED_TYPES, JsonArray.class)) {
            bedTypes.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stand-in on port " + port, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend stand-in at " + s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();
            log(ex.getRequestMethod() + " " + uri);
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring(5);
            if (path.startsWith("page/")) {
                page(ex, path.substring(5));
            } else if (path.startsWith("files/")) {
                byte[] file = files.get(path);
                send(ex, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
            } else if (path.equals("download/smartbed.apk")) {
                // The body is one line of UTF-8 text sent under the Android package content type,
                // so a client that downloads it gets no installable package, unlike a real app
                // download.
                send(ex, 200, "application/vnd.android.package-archive",
                        "smart bed app package stand-in\n".getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                Object answer;
                if (!OPEN.contains(path) && signedIn(ex.getRequestHeaders().getFirst("token")) == null) {
                    answer = fail(20001, "登录已失效，请重新登录");
                } else if (path.equals("user/head")) {
                    answer = head(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    JsonObject json = body.length == 0 ? new JsonObject()
                            : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                    answer = route(path, q, json == null ? new JsonObject() : json);
                }
                if (answer == null) {
                    send(ex, 404, "application/json", json(fail(40400, "接口不存在")));
                } else {
                    send(ex, 200, "application/json", json(answer));
                }
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "application/json", json(fail(50000, "服务器内部错误")));
        }
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private void page(HttpExchange ex, String name) throws IOException {
        String title = name.equals("privacy") ? "隐私政策" : name.equals("agreement") ? "用户协议" : null;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>这是智能电动床App的" + title + "（测试服务器提供的示例页面）。</p></body></html>";
        send(ex, title == null ? 404 : 200, "text/html", title == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- envelopes and helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String bare(String account) {
        return account != null && account.endsWith("_HA") ? account.substring(0, account.length() - 3) : account;
    }

    private static String now(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private String sixDigits() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private JsonObject user(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("phone", bare(a.account));
        o.addProperty("user_name", a.user_name);
        o.addProperty("gender", a.gender);
        o.addProperty("birthday", a.birthday);
        o.addProperty("signature", a.signature);
        o.addProperty("head_portrait_url", a.head_portrait_url);
        o.addProperty("head_portrait_time", a.head_portrait_time);
        o.addProperty("initial_password", a.initial_password);
        return o;
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenAccount.put(token, a.account);
        tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_TTL);
        return token;
    }

    /** The account a token signs in, or null when the token is missing, unknown or expired. */
    private String signedIn(String token) {
        Long expiry = token == null ? null : tokenExpiry.get(token);
        return expiry == null || expiry < System.currentTimeMillis() ? null : tokenAccount.get(token);
    }

    /** Expires every token of a phone (bare), as time would. */
    public synchronized void expireTokens(String phone) {
        tokenExpiry.replaceAll((t, expiry) -> (phone + "_HA").equals(tokenAccount.get(t)) ? 0L : expiry);
    }

    private JsonObject tokenAnswer(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("token", newToken(a));
        o.add("user_info", user(a));
        return o;
    }

    private boolean canUse(String account, Device d) {
        Share s = shares.get(d.device_id);
        return account != null && (account.equals(d.owner) || s != null && account.equals(s.accepter));
    }

    private JsonObject bedType(int id) {
        JsonObject t = bedTypes.get(String.valueOf(id));
        return t == null ? new JsonObject() : t;
    }

    private String typeName(int id) {
        return string(bedType(id), "bed_type");
    }

    /** Flat bed fields shared by SearchBean, ModifyBedNickResponse and FindBedInfoResponse. */
    private JsonObject flatBed(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("device_id", d.device_id);
        o.addProperty("custom_name", d.custom_name);
        o.addProperty("bed_type", typeName(d.bed_type_id));
        o.addProperty("bed_type_id", String.valueOf(d.bed_type_id));
        o.addProperty("real_bed_type", typeName(d.real_bed_type_id));
        o.addProperty("real_bed_type_id", String.valueOf(d.real_bed_type_id));
        o.addProperty("bind_flag", d.owner == null ? 0 : 1);
        o.addProperty("ip_address", d.ip_address);
        o.addProperty("software_version", d.software_version);
        o.addProperty("hardware_version", d.hardware_version);
        return o;
    }

    private JsonObject selectAnswer(Device d) {
        JsonObject info = new JsonObject();
        info.addProperty("device_id", d.device_id);
        info.addProperty("bed_side", 0);
        info.addProperty("bind_flag", d.owner == null ? 0 : 1);
        info.addProperty("custom_name", d.custom_name);
        info.addProperty("ip_address", d.ip_address);
        info.addProperty("software_version", d.software_version);
        info.addProperty("hardware_version", d.hardware_version);
        JsonObject o = new JsonObject();
        o.add("bed_type", bedType(d.bed_type_id));
        o.add("real_bed_type", bedType(d.real_bed_type_id));
        o.add("bed_info", info);
        return o;
    }

    /** Drops the owner, the accepted share, pending codes and every selection of a device. */
    private void release(Device d) {
        d.owner = null;
        shares.remove(d.device_id);
        codes.values().removeIf(c -> c.device_id.equals(d.device_id));
        selection.values().removeIf(id -> id.equals(d.device_id));
    }

    // ---------------------------------------------------------------- the API

    private Object route(String path, Map<String, String> q, JsonObject b) {
        switch (path) {
            case "user/code": return getCode(q.get("phone"));
            case "user/verCode": return verCode(b);
            case "user/initPassword": return initPassword(b);
            case "user/login": return login(b);
            case "user/changePassword": return changePassword(b);
            case "user/freshToken": return freshToken(q.get("token"));
            case "user/info": return userInfo(q.get("user_account"));
            case "user/nick":
            case "user/sex":
            case "user/birth":
            case "user/sign": return updateUser(path.substring(5), b);
            case "user/cancel": return cancelAccount(b.has("user_id") ? b.get("user_id").getAsInt() : 0);
            case "feedback": return feedback(b);
            case "version/newest": return version(q.get("platform"));
            case "device/register": return registerDevice(b);
            case "bed/search": return search(q.get("device_ids"));
            case "bed/types": return ok(gson.toJsonTree(bedTypes.values()));
            case "bed/type": return modifyType(b);
            case "bed/selected": return selected(q.get("user_account"));
            case "bed/all": return allBeds(q.get("user_account"));
            case "auth/info": return authInfo(string(b, "device_id"));
            case "auth/number": return authNumber(b, false);
            case "auth/newNumber": return authNumber(b, true);
            case "auth/apply": return applyAuth(b);
            case "auth/cancel": return cancelAuth(b);
            case "bed/add":
            case "bed/select":
            case "bed/unselect":
            case "bed/info":
            case "bed/name":
            case "bed/unbind": return bed(path.substring(4), b);
            default: return null;
        }
    }

    private Object getCode(String phone) {
        if (phone == null || bare(phone).isEmpty()) {
            return fail(40001, "手机号不能为空");
        }
        String code = sixDigits();
        smsCodes.put(phone, code);
        // The code is only written to this server's log and standard output; nothing is sent to
        // the phone, so a client or test has to read it from log() to finish verCode.
        log("SMS code for " + bare(phone) + ": " + code);
        return ok(new JsonObject());
    }

    private Object verCode(JsonObject b) {
        String phone = string(b, "phone");
        String target = string(b, "target");
        String code = string(b, "verification_code");
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return fail(40002, "验证码错误");
        }
        if (!"login".equals(target) && !"register".equals(target) && !"forget".equals(target)) {
            return fail(40003, "未知的验证类型");
        }
        smsCodes.remove(phone);
        Account a = accounts.get(phone);
        JsonObject o = new JsonObject();
        o.addProperty("phone", bare(phone));
        o.addProperty("is_register", a != null);
        if (a == null && !"forget".equals(target)) {
            // register, and login by code, create the account
            a = new Account();
            a.id = nextUserId++;
            a.account = phone;
            accounts.put(phone, a);
            log("account created: " + phone);
        }
        if (a != null) {
            o.addProperty("token", newToken(a));
        }
        return ok(o);
    }

    private Object initPassword(JsonObject b) {
        Account a = accounts.get(string(b, "user_account"));
        String password = string(b, "password");
        if (a == null) {
            return fail(40010, "账号不存在");
        }
        if (password == null || password.isEmpty()) {
            return fail(40011, "密码不能为空");
        }
        a.password = password;
        a.initial_password = 1;
        return ok(new JsonObject());
    }

    private Object login(JsonObject b) {
        Account a = accounts.get(string(b, "phone"));
        if (a == null) {
            return fail(40010, "账号不存在");
        }
        if (a.password == null || !a.password.equals(string(b, "password"))) {
            return fail(40013, "密码错误");
        }
        return ok(tokenAnswer(a));
    }

    private Object changePassword(JsonObject b) {
        Account a = accounts.get(string(b, "user_account"));
        String password = string(b, "new_password");
        if (a == null) {
            return fail(40010, "账号不存在");
        }
        if (a.password == null || !a.password.equals(string(b, "old_password"))) {
            return fail(40012, "原密码错误");
        }
        if (password == null || password.isEmpty()) {
            return fail(40011, "密码不能为空");
        }
        a.password = password;
        return ok(new JsonObject());
    }

    private Object freshToken(String token) {
        Account a = accounts.get(signedIn(token));
        if (a == null) {
            return fail(20006, "登录已过期，请重新登录");
        }
        return ok(tokenAnswer(a));
    }

    private Object userInfo(String account) {
        Account a = accounts.get(account);
        return a == null ? fail(40010, "账号不存在") : ok(user(a));
    }

    private Object updateUser(String what, JsonObject b) {
        Account a = accounts.get(string(b, "user_account"));
        if (a == null) {
            return fail(40010, "账号不存在");
        }
        switch (what) {
            case "nick": a.user_name = string(b, "user_name"); break;
            case "sex": a.gender = b.has("gender") ? b.get("gender").getAsInt() : 0; break;
            case "birth": a.birthday = string(b, "birthday"); break;
            default: a.signature = string(b, "signature"); break;
        }
        return ok(user(a));
    }

    /** Multipart: a text part "user_account" and a file part "file". */
    private Object head(String contentType, byte[] body) {
        int i = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (i < 0) {
            return fail(40060, "上传格式错误");
        }
        byte[] delimiter = ("--" + contentType.substring(i + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        String account = null;
        byte[] file = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            if (headers.contains("name=\"user_account\"")) {
                account = new String(content, StandardCharsets.UTF_8).trim();
            } else if (headers.contains("name=\"file\"")) {
                file = content;
            }
            start = next;
        }
        Account a = accounts.get(account);
        if (a == null) {
            return fail(40010, "账号不存在");
        }
        if (file == null || file.length == 0) {
            return fail(40061, "请选择头像图片");
        }
        long millis = System.currentTimeMillis();
        String name = "files/head/" + a.id + "_" + millis + ".png";
        files.put(name, file);
        a.head_portrait_url = baseUrl() + name;
        a.head_portrait_time = now(millis);
        JsonObject o = new JsonObject();
        o.addProperty("head_portrait_url", a.head_portrait_url);
        o.addProperty("head_portrait_time", a.head_portrait_time);
        return ok(o);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Object cancelAccount(int userId) {
        Account a = null;
        for (Account x : accounts.values()) {
            if (x.id == userId) {
                a = x;
            }
        }
        if (a == null) {
            return fail(40010, "账号不存在");
        }
        String key = a.account;
        accounts.remove(key);
        smsCodes.remove(key);
        selection.remove(key);
        tokenExpiry.keySet().removeIf(t -> key.equals(tokenAccount.get(t)));
        tokenAccount.values().removeIf(key::equals);
        for (Device d : devices.values()) {
            if (key.equals(d.owner)) {
                release(d);
            }
        }
        shares.values().removeIf(s -> key.equals(s.accepter));
        log("account cancelled: " + key);
        return ok(new JsonObject());
    }

    private Object feedback(JsonObject b) {
        String content = string(b, "feedback_content");
        if (content == null || content.trim().isEmpty()) {
            return fail(40050, "反馈内容不能为空");
        }
        feedback.add(string(b, "user_account") + ": " + content);
        log("feedback from " + string(b, "user_account") + ": " + content);
        return ok(new JsonObject());
    }

    private Object version(String platform) {
        JsonObject o = new JsonObject();
        o.addProperty("version", System.getProperty("smartbed.server.version", "1.0.0"));
        o.addProperty("features", System.getProperty("smartbed.server.features", "修复已知问题，提升使用体验"));
        o.addProperty("download_address", baseUrl() + "download/smartbed.apk");
        o.addProperty("platform", platform);
        o.addProperty("mandatory", 0);
        return ok(o);
    }

    // ---------------------------------------------------------------- beds

    private Object registerDevice(JsonObject b) {
        String id = string(b, "device_id");
        if (id == null || id.isEmpty()) {
            return fail(40024, "设备ID不能为空");
        }
        Device d = devices.get(id);
        if (d == null) {
            d = new Device();
            d.device_id = id;
            devices.put(id, d);
        }
        d.ip_address = string(b, "ip_address");
        d.software_version = string(b, "software_version");
        d.hardware_version = string(b, "hardware_version");
        return ok(new JsonObject());
    }

    private Object search(String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Device d = devices.get(id.trim());
            if (d != null) {
                list.add(flatBed(d));
            }
        }
        return ok(list);
    }

    private Object modifyType(JsonObject b) {
        Device d = devices.get(string(b, "device_id"));
        int type = b.has("bed_type_id") ? b.get("bed_type_id").getAsInt() : 0;
        if (d == null) {
            return fail(40020, "设备不存在");
        }
        if (!bedTypes.containsKey(String.valueOf(type))) {
            return fail(40023, "床型不存在");
        }
        d.bed_type_id = type;
        return ok(new JsonObject());
    }

    private Object selected(String account) {
        Device d = devices.get(selection.get(account));
        return d == null ? fail(50007, "未选择智能电动床") : ok(selectAnswer(d));
    }

    private Object allBeds(String account) {
        JsonArray list = new JsonArray();
        for (Device d : devices.values()) {
            if (canUse(account, d)) {
                JsonObject o = new JsonObject();
                o.addProperty("device_id", d.device_id);
                o.addProperty("custom_name", d.custom_name);
                o.addProperty("bed_type_id", d.bed_type_id);
                o.addProperty("bed_type", typeName(d.bed_type_id));
                o.addProperty("real_bed_type_id", d.real_bed_type_id);
                o.addProperty("real_bed_type", typeName(d.real_bed_type_id));
                o.addProperty("select_status", d.device_id.equals(selection.get(account)));
                list.add(o);
            }
        }
        return ok(list);
    }

    /** Calls with {device_id, user_account}. */
    private Object bed(String what, JsonObject b) {
        String account = string(b, "user_account");
        Device d = devices.get(string(b, "device_id"));
        if (d == null) {
            return fail(40020, "设备不存在");
        }
        if (what.equals("add")) {
            if (d.owner != null && !d.owner.equals(account)) {
                return fail(40021, "该智能电动床已被他人绑定");
            }
            if (!accounts.containsKey(account)) {
                return fail(40010, "账号不存在");
            }
            d.owner = account;
            return ok(new JsonObject());
        }
        if (!canUse(account, d)) {
            return fail(40022, "您没有该智能电动床的使用权限");
        }
        switch (what) {
            case "select":
                selection.put(account, d.device_id);
                return ok(selectAnswer(d));
            case "unselect":
                selection.remove(account, d.device_id);
                return ok(new JsonArray());
            case "info":
                JsonObject info = flatBed(d);
                info.addProperty("select_status", d.device_id.equals(selection.get(account)));
                return ok(info);
            case "name":
                String name = string(b, "custom_name");
                if (name != null && !name.trim().isEmpty()) {
                    d.custom_name = name.trim();
                }
                return ok(flatBed(d));
            default: // unbind: the owner releases the bed, an accepter gives up the share
                if (account.equals(d.owner)) {
                    release(d);
                } else {
                    shares.remove(d.device_id);
                    selection.remove(account, d.device_id);
                }
                return ok(new JsonObject());
        }
    }

    // ---------------------------------------------------------------- sharing

    private Object authInfo(String deviceId) {
        Device d = devices.get(deviceId);
        if (d == null) {
            return fail(40020, "设备不存在");
        }
        Share s = shares.get(deviceId);
        if (s == null) {
            return ok(null);
        }
        Account owner = accounts.get(s.owner);
        Account accepter = accounts.get(s.accepter);
        JsonObject o = new JsonObject();
        o.addProperty("apply_account", bare(s.owner));
        o.addProperty("apply_name", owner == null ? null : owner.user_name);
        o.addProperty("reply_account", bare(s.accepter));
        o.addProperty("reply_name", accepter == null ? null : accepter.user_name);
        o.addProperty("custom_name", d.custom_name);
        o.addProperty("device_id", deviceId);
        return ok(o);
    }

    private Object authNumber(JsonObject b, boolean renew) {
        String account = string(b, "user_account");
        Device d = devices.get(string(b, "device_id"));
        if (d == null) {
            return fail(40020, "设备不存在");
        }
        if (d.owner == null || !d.owner.equals(account)) {
            return fail(40041, "只有绑定者可以分享该智能电动床");
        }
        long now = System.currentTimeMillis();
        Share code = null;
        for (Iterator<Share> it = codes.values().iterator(); it.hasNext(); ) {
            Share c = it.next();
            if (c.device_id.equals(d.device_id)) {
                if (renew || c.expires < now) {
                    it.remove();
                } else {
                    code = c;
                }
            }
        }
        if (code == null) {
            code = new Share();
            code.device_id = d.device_id;
            code.owner = account;
            code.expires = now + SHARE_TTL;
            do {
                code.number = sixDigits();
            } while (codes.containsKey(code.number));
            codes.put(code.number, code);
        }
        JsonObject o = new JsonObject();
        o.addProperty("device_id", d.device_id);
        o.addProperty("user_account", bare(account));
        o.addProperty("number", code.number);
        o.addProperty("expiration_time", now(code.expires));
        return ok(o);
    }

    private Object applyAuth(JsonObject b) {
        String account = string(b, "reply_account");
        Share code = codes.get(string(b, "number"));
        if (code == null || code.expires < System.currentTimeMillis()) {
            return fail(40040, "分享码无效或已过期");
        }
        if (!accounts.containsKey(account)) {
            return fail(40010, "账号不存在");
        }
        if (account.equals(code.owner)) {
            return fail(40042, "不能接受自己分享的智能电动床");
        }
        Share old = shares.get(code.device_id);
        if (old != null && !old.accepter.equals(account)) {
            return fail(40043, "该智能电动床已分享给其他用户");
        }
        codes.remove(code.number);
        code.accepter = account;
        shares.put(code.device_id, code);
        selection.put(account, code.device_id);
        return ok(new JsonObject());
    }

    private Object cancelAuth(JsonObject b) {
        Share s = shares.get(string(b, "device_id"));
        if (s == null || !s.owner.equals(string(b, "apply_account")) || !s.accepter.equals(string(b, "reply_account"))) {
            return fail(40044, "分享记录不存在");
        }
        shares.remove(s.device_id);
        selection.remove(s.accepter, s.device_id);
        return ok(new JsonObject());
    }
}
