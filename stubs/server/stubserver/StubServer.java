// Stand-in for the featuresmalltown app's REST backend, which is not available.
// Every ApiService method is served at /api/<methodName> (GET query or POST form fields, UTF-8),
// always HTTP 200 with the app status in "code", in the JSON shapes the presenters parse.
// All answers are computed from an in-memory store initialised from a JSON data file
// (stubs/server/sample-data.json); nothing is written back. Relative URLs in the data
// ("/files/x.png", "/page/news/1") are answered absolute with the request's Host header.
// Also serves GET /files/<name> (bytes from a files folder) and GET /page/<path> (a small HTML page).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class StubServer {
    private static final String PHONE = "\\d{11}";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;                                  // the store (a copy of the data file)
    private final File filesDir;
    private final Map<String, String> codes = new HashMap<>();      // phone -> unused code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code sent (for tests)
    private final Set<String> verified = new HashSet<>();           // phones that passed checkVerifyCode
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public StubServer(JsonObject data, File filesDir) {
        this.data = data.deepCopy();
        this.filesDir = filesDir;
        for (String key : new String[]{"users", "banners", "news", "provinces", "industries", "towns",
                "businessTowns", "cooperations", "industryCompanies", "investments", "researchReports",
                "experts", "courses", "videos"}) {
            if (!this.data.has(key)) this.data.add(key, new JsonArray());
        }
        for (JsonElement u : this.data.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            for (String f : new String[]{"favorites", "follows"}) if (!o.has(f)) o.add(f, new JsonArray());
            for (String f : new String[]{"nickname", "avatar", "realname", "company", "position", "email"})
                if (!o.has(f)) o.addProperty(f, "");
        }
    }

    /** Loads a data file; files are served from the "files" folder beside it. */
    public static StubServer fromFile(File dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            File dir = dataFile.getAbsoluteFile().getParentFile();
            return new StubServer(JsonParser.parseReader(r).getAsJsonObject(), new File(dir, "files"));
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubserver.StubServer <data.json> [port, default 8080]");
            System.exit(2);
        }
        StubServer s = fromFile(new File(args[0]));
        int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/api/");
    }

    /** Binds 127.0.0.1:port (0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- helpers for tests in the same JVM ----

    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** A copy of the stored user record (with password, favorites and follows), or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject u = byPhone(phone);
        return u == null ? null : u.deepCopy();
    }

    public synchronized List<JsonObject> reports() {
        List<JsonObject> out = new ArrayList<>();
        reports.forEach(x -> out.add(x.deepCopy()));
        return out;
    }

    public synchronized List<JsonObject> feedback() {
        List<JsonObject> out = new ArrayList<>();
        feedback.forEach(x -> out.add(x.deepCopy()));
        return out;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
            if (path.startsWith("/api/")) {
                Map<String, String> p = params(ex);
                JsonObject r;
                synchronized (this) {
                    r = api(path.substring(5), p);
                }
                int status = 200;
                if (r == null) {
                    status = 404;
                    r = msg(404, "未知接口: " + path);
                }
                if (r.has("data")) r.add("data", absolute(r.get("data"), base));
                System.out.println("[api] " + ex.getRequestMethod() + " " + path + " -> " + r.get("code"));
                send(ex, status, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                File f = filesDir == null ? null : new File(filesDir, path.substring(7));
                if (f == null || !f.isFile() || !f.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
                    send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()));
                }
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, overridden by url-encoded form fields of the body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private String page(String name) {
        JsonObject pages = data.has("pages") ? data.getAsJsonObject("pages") : new JsonObject();
        String text = pages.has(name) ? pages.get(name).getAsString() : "页面 /page/" + name;
        StringBuilder body = new StringBuilder();
        for (String line : text.split("\n")) body.append("<p>").append(html(line)).append("</p>\n");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + html(name) + "</title></head>\n<body>\n" + body + "</body></html>\n";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Rewrites string values starting with a single "/" to base + value. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), absolute(x.getValue(), base));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/") && !s.startsWith("//")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    // ---- the API ----

    private JsonObject api(String m, Map<String, String> p) {
        JsonObject u = byId(arg(p, "userId"));
        String phone = arg(p, "phone"), code = arg(p, "verifyCode"), value = arg(p, "value");
        return switch (m) {
            case "sendVerifyCode" -> sendVerifyCode(phone);
            case "checkVerifyCode" -> checkVerifyCode(phone, code);
            case "resetPassword" -> resetPassword(phone, arg(p, "password"), arg(p, "confirmPassword"));
            case "accountLogin" -> accountLogin(phone, arg(p, "password"));
            case "fastLogin" -> fastLogin(phone, code);
            case "signIn" -> signIn(phone, arg(p, "password"), code);
            case "modifyPhone" -> modifyPhone(u, phone, code);
            case "modifyPassword" -> modifyPassword(u, phone, code, arg(p, "password"), arg(p, "confirmPassword"));
            case "getUserProfile" -> getUserProfile(u);
            case "modifyAvatar" -> setField(u, "avatar", arg(p, "avatar"));
            case "saveNickname" -> setField(u, "nickname", value);
            case "saveRealName" -> setField(u, "realname", value);
            case "saveCompany" -> setField(u, "company", value);
            case "savePosition" -> setField(u, "position", value);
            case "saveEmail" -> setField(u, "email", value);
            case "submitFeedback" -> submitFeedback(arg(p, "contact"), arg(p, "message"));
            case "commitReport" -> commitReport(p);
            case "getUserFavoriteList" -> userList(u, "favorites", "news", "newsid", "暂无收藏的资讯", p);
            case "getUserFollowList" -> userList(u, "follows", "towns", "townid", "暂无关注的小镇", p);
            case "newsFavorite" -> batch(u, "favorites", "news", "newsid", arg(p, "newsIds"), arg(p, "state"));
            case "townFollow" -> batch(u, "follows", "towns", "townid", arg(p, "townIds"), arg(p, "state"));
            case "queryCollection" -> query(u, "favorites", "news", "newsid", arg(p, "newsId"), "isFavorited");
            case "queryAttention" -> query(u, "follows", "towns", "townid", arg(p, "townId"), "isFollowed");
            case "updateCollection" -> toggle(u, "favorites", "news", "newsid", arg(p, "newsId"), arg(p, "state"), "收藏");
            case "updateAttention" -> toggle(u, "follows", "towns", "townid", arg(p, "townId"), arg(p, "state"), "关注");
            case "getBanner" -> getBanner(arg(p, "type"));
            case "getNews" -> news(Set.of(arg(p, "catalog")), u, p);
            case "getNewsAllPolicy" -> news(Set.of("10001", "10002"), u, p);
            case "getAndroidVersion" -> getAndroidVersion();
            case "getCooperateTowns" -> towns(t -> t.has("cooperating") && t.get("cooperating").getAsBoolean(), u, p, "暂无合作小镇");
            case "getTownMenu" -> getTownMenu();
            case "getTownList" -> getTownList(arg(p, "areaId"), arg(p, "industryIds"), u, p);
            case "getBusinessTownList" -> list("businessTowns", p, "townName", "project", "address", "cover", "detailUrl");
            case "getCooperationsList" -> list("cooperations", p, "companyName", "serviceType", "favor_industry", "logo", "detailUrl");
            case "getIndustriesList" -> list("industryCompanies", p, "companyName", "industryType", "address", "logo", "detailUrl");
            case "getInvestmentsList" -> list("investments", p, "companyName", "area", "investmentType", "logo", "detailUrl");
            case "getResearchReportList" -> list("researchReports", p, "title", "publishedAt", "coverImage", "url");
            case "getExpertList" -> list("experts", p, "expertName", "positionA", "positionB", "avatar");
            case "getCultivationList" -> list("courses", p, "title", "holdingTime", "holdingPlace", "isHolding",
                    "masterCompany", "coverImage", "url", "telNumber");
            case "getVideoList" -> list("videos", p, "videoId", "title", "cover");
            case "getVideoDetail" -> getVideoDetail(arg(p, "videoId"));
            default -> null;
        };
    }

    // accounts

    private JsonObject sendVerifyCode(String phone) {
        if (!phone.matches(PHONE)) return msg(400, "请输入正确的11位手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
        return msg(200, "验证码已发送");
    }

    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private JsonObject checkVerifyCode(String phone, String code) {
        if (!codeOk(phone, code)) return msg(400, "验证码错误");
        codes.remove(phone);
        verified.add(phone);
        return msg(200, "验证成功");
    }

    private JsonObject resetPassword(String phone, String password, String confirm) {
        if (byPhone(phone) == null) return msg(400, "该手机号未注册");
        if (!verified.contains(phone)) return msg(400, "请先验证手机号");
        if (password.isEmpty()) return msg(400, "请输入新密码");
        if (!password.equals(confirm)) return msg(400, "两次输入的密码不一致");
        byPhone(phone).addProperty("password", password);
        verified.remove(phone);
        return msg(200, "密码已重置，请重新登录");
    }

    private JsonObject accountLogin(String phone, String password) {
        if (phone.isEmpty() || password.isEmpty()) return msg(400, "请输入手机号和密码");
        JsonObject u = byPhone(phone);
        if (u == null || !password.equals(str(u, "password"))) return msg(400, "账号或密码错误");
        return userData(u, "登录成功");
    }

    private JsonObject fastLogin(String phone, String code) {
        if (!codeOk(phone, code)) return msg(400, "验证码错误");
        JsonObject u = byPhone(phone);
        if (u == null) return msg(400, "该手机号未注册，请先注册");
        codes.remove(phone);
        return userData(u, "登录成功");
    }

    private JsonObject signIn(String phone, String password, String code) {
        if (!phone.matches(PHONE)) return msg(400, "请输入正确的11位手机号");
        if (byPhone(phone) != null) return msg(400, "该手机号已注册");
        if (password.isEmpty()) return msg(400, "请输入密码");
        if (!codeOk(phone, code)) return msg(400, "验证码错误");
        int id = 0;
        for (JsonElement e : users()) id = Math.max(id, e.getAsJsonObject().get("userid").getAsInt());
        JsonObject u = new JsonObject();
        u.addProperty("userid", id + 1);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickname", "小镇用户" + phone.substring(7));
        for (String f : new String[]{"avatar", "realname", "company", "position", "email"}) u.addProperty(f, "");
        u.add("favorites", new JsonArray());
        u.add("follows", new JsonArray());
        users().add(u);
        codes.remove(phone);
        return userData(u, "注册成功");
    }

    private JsonObject modifyPhone(JsonObject u, String phone, String code) {
        if (u == null) return msg(400, "请先登录");
        if (!phone.matches(PHONE)) return msg(400, "请输入正确的11位手机号");
        if (phone.equals(str(u, "phone"))) return msg(400, "新手机号与当前手机号相同");
        if (byPhone(phone) != null) return msg(400, "该手机号已被其他账号使用");
        if (!codeOk(phone, code)) return msg(400, "验证码错误");
        codes.remove(phone);
        u.addProperty("phone", phone);
        return msg(200, "手机号修改成功");
    }

    private JsonObject modifyPassword(JsonObject u, String phone, String code, String password, String confirm) {
        if (u == null) return msg(400, "请先登录");
        if (!phone.equals(str(u, "phone"))) return msg(400, "手机号与当前账号不符");
        if (!codeOk(phone, code)) return msg(400, "验证码错误");
        if (password.isEmpty()) return msg(400, "请输入新密码");
        if (!password.equals(confirm)) return msg(400, "两次输入的密码不一致");
        codes.remove(phone);
        u.addProperty("password", password);
        return msg(200, "密码修改成功，请重新登录");
    }

    private JsonObject getUserProfile(JsonObject u) {
        if (u == null) return empty("用户不存在");
        return ok(List.of(pick(u, "userid", "nickname", "phone", "avatar", "realname", "company", "position", "email")));
    }

    private JsonObject setField(JsonObject u, String field, String value) {
        if (u == null) return msg(400, "用户不存在，请先登录");
        if (value.isEmpty()) return msg(400, "内容不能为空");
        u.addProperty(field, value);
        return msg(200, "保存成功");
    }

    private JsonObject userData(JsonObject u, String message) {
        JsonObject r = ok(List.of(pick(u, "userid", "nickname", "phone", "avatar")));
        r.addProperty("message", message);
        return r;
    }

    // forms

    private JsonObject submitFeedback(String contact, String message) {
        if (contact.isEmpty()) return msg(400, "请填写手机号或邮箱");
        if (message.isEmpty()) return msg(400, "请填写留言内容");
        JsonObject f = new JsonObject();
        f.addProperty("contact", contact);
        f.addProperty("message", message);
        f.addProperty("time", now());
        feedback.add(f);
        System.out.println("[feedback] " + f);
        return msg(200, "提交成功，客服会尽快与您联系");
    }

    private JsonObject commitReport(Map<String, String> p) {
        if (arg(p, "name").isEmpty()) return msg(400, "请填写姓名");
        if (arg(p, "phone").isEmpty()) return msg(400, "请填写联系电话");
        JsonObject r = new JsonObject();
        JsonObject u = byId(arg(p, "userId"));
        r.add("userId", u == null ? JsonNull.INSTANCE : u.get("userid"));
        for (String f : new String[]{"commitFrom", "name", "phone", "company", "duties", "projectType", "area", "email", "projectDetail"})
            r.addProperty(f, arg(p, f));
        r.addProperty("time", now());
        reports.add(r);
        System.out.println("[report] " + r);
        return msg(200, "提交成功，我们会尽快与您联系");
    }

    // favourites (news) and follows (towns): set = "favorites"/"follows" on the user, items = "news"/"towns"

    private JsonObject userList(JsonObject u, String set, String items, String idField, String emptyMsg, Map<String, String> p) {
        if (u == null) return empty("请先登录");
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = u.getAsJsonArray(set);
        for (int i = ids.size() - 1; i >= 0; i--) {            // most recent first
            JsonObject item = find(items, idField, ids.get(i).getAsString());
            if (item != null) out.add(items.equals("news") ? newsItem(item, u) : townItem(item, u));
        }
        return page(out, p, emptyMsg);
    }

    private JsonObject batch(JsonObject u, String set, String items, String idField, String idList, String state) {
        if (u == null) return msg(400, "请先登录");
        List<String> ids = new ArrayList<>();
        for (String s : idList.split(",")) {
            if (s.isBlank()) continue;
            if (!s.trim().matches("\\d+")) return msg(400, "参数错误: " + idList);
            ids.add(s.trim());
        }
        if (ids.isEmpty()) return msg(400, "请选择要操作的条目");
        if (!state.equals("1") && !state.equals("2")) return msg(400, "参数错误: state=" + state);
        for (String id : ids) {
            if (state.equals("2")) remove(u.getAsJsonArray(set), id);
            else if (find(items, idField, id) != null && !contains(u.getAsJsonArray(set), id)) u.getAsJsonArray(set).add(Integer.parseInt(id));
        }
        String what = set.equals("favorites") ? "收藏" : "关注";
        return msg(200, state.equals("2") ? "已取消" + what : what + "成功");
    }

    private JsonObject query(JsonObject u, String set, String items, String idField, String id, String flag) {
        if (u == null) return empty("请先登录");
        if (find(items, idField, id) == null) return empty("内容不存在");
        JsonObject o = new JsonObject();
        o.addProperty(flag, contains(u.getAsJsonArray(set), id) ? 2 : 1);
        return ok(List.of(o));
    }

    /** state is the state the app currently shows: "1" = not yet, so add; "2" = already, so remove. */
    private JsonObject toggle(JsonObject u, String set, String items, String idField, String id, String state, String what) {
        if (u == null) return msg(400, "请先登录");
        if (find(items, idField, id) == null) return msg(400, "内容不存在");
        JsonArray a = u.getAsJsonArray(set);
        if (state.equals("1")) {
            if (!contains(a, id)) a.add(Integer.parseInt(id));
            return msg(200, what + "成功");
        }
        if (state.equals("2")) {
            remove(a, id);
            return msg(200, "已取消" + what);
        }
        return msg(400, "参数错误: state=" + state);
    }

    // content

    private JsonObject getBanner(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("banners"))
            if (str(e.getAsJsonObject(), "type").equals(type)) out.add(pick(e.getAsJsonObject(), "image", "url", "info"));
        if (out.isEmpty()) return empty("暂无轮播图");
        return ok(out);
    }

    private JsonObject news(Set<String> catalogs, JsonObject u, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("news"))
            if (catalogs.contains(str(e.getAsJsonObject(), "catalog"))) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "pubTime")).reversed());
        out.replaceAll(n -> newsItem(n, u));
        return page(out, p, "暂无资讯");
    }

    private JsonObject newsItem(JsonObject n, JsonObject u) {
        JsonObject o = pick(n, "newsid", "title", "sourceFrom", "pubTime", "titleImage", "detail");
        o.addProperty("isFavorited", u != null && contains(u.getAsJsonArray("favorites"), str(n, "newsid")) ? 2 : 1);
        return o;
    }

    private JsonObject townItem(JsonObject t, JsonObject u) {
        JsonObject o = pick(t, "townid", "name", "level", "address", "image", "detail");
        o.addProperty("isFollowd", u != null && contains(u.getAsJsonArray("follows"), str(t, "townid")) ? 2 : 1);
        return o;
    }

    private JsonObject towns(Predicate<JsonObject> filter, JsonObject u, Map<String, String> p, String emptyMsg) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("towns")) if (filter.test(e.getAsJsonObject())) out.add(townItem(e.getAsJsonObject(), u));
        return page(out, p, emptyMsg);
    }

    private JsonObject getTownList(String areaId, String industryIds, JsonObject u, Map<String, String> p) {
        Set<String> wanted = new HashSet<>();
        for (String s : industryIds.split(",")) if (!s.isBlank()) wanted.add(s.trim());
        return towns(t -> {
            if (!areaId.isEmpty() && !str(t, "pcode").equals(areaId)) return false;
            if (wanted.isEmpty()) return true;
            if (t.has("icodes")) for (JsonElement i : t.getAsJsonArray("icodes")) if (wanted.contains(i.getAsString())) return true;
            return false;
        }, u, p, "没有符合条件的小镇");
    }

    private JsonObject getTownMenu() {
        JsonArray prov = new JsonArray(), ind = new JsonArray();
        for (JsonElement e : arr("provinces")) prov.add(pick(e.getAsJsonObject(), "pcode", "pname"));
        for (JsonElement e : arr("industries")) ind.add(pick(e.getAsJsonObject(), "icode", "iname"));
        if (prov.isEmpty() || ind.isEmpty()) return empty("暂无筛选菜单");
        JsonObject o = new JsonObject();
        o.add("province", prov);
        o.add("industry", ind);
        return ok(List.of(o));
    }

    private JsonObject getAndroidVersion() {
        if (!data.has("version")) return empty("暂无版本信息");
        return ok(List.of(pick(data.getAsJsonObject("version"), "version", "apk")));
    }

    private JsonObject list(String key, Map<String, String> p, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(key)) out.add(pick(e.getAsJsonObject(), fields));
        return page(out, p, "暂无数据");
    }

    private JsonObject getVideoDetail(String videoId) {
        JsonObject v = find("videos", "videoId", videoId);
        if (v == null) return empty("视频不存在");
        return ok(List.of(pick(v, "title", "cover", "videoUrl", "videoIntro", "expertIntro")));
    }

    // ---- small helpers ----

    private JsonObject page(List<JsonObject> items, Map<String, String> p, String emptyMsg) {
        int number = intArg(p, "pageNumber", 1), size = intArg(p, "pageSize", 10);
        if (number < 1 || size < 1) {
            JsonObject r = empty("分页参数错误");
            r.addProperty("totalPageNumber", 1);
            return r;
        }
        int total = Math.max(1, (items.size() + size - 1) / size);
        long from = (long) (number - 1) * size;
        List<JsonObject> sub = from >= items.size() ? List.of() : items.subList((int) from, (int) Math.min(items.size(), from + size));
        JsonObject r = sub.isEmpty() ? empty(items.isEmpty() ? emptyMsg : "没有更多数据了") : ok(sub);
        r.addProperty("totalPageNumber", total);
        return r;
    }

    private static JsonObject msg(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject ok(List<JsonObject> items) {
        JsonObject r = msg(201, "");
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        r.add("data", a);
        return r;
    }

    private static JsonObject empty(String message) {
        JsonObject r = msg(202, message);
        r.add("data", new JsonArray());
        return r;
    }

    private static JsonObject pick(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) if (src.has(f)) o.add(f, src.get(f).deepCopy());
        return o;
    }

    private static String arg(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int intArg(Map<String, String> p, String k, int dflt) {
        String v = arg(p, k);
        if (v.isEmpty()) return dflt;
        return v.matches("\\d{1,9}") ? Integer.parseInt(v) : -1;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    private JsonArray users() {
        return arr("users");
    }

    private JsonObject find(String key, String idField, String id) {
        for (JsonElement e : arr(key)) if (!id.isEmpty() && str(e.getAsJsonObject(), idField).equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The user for a userId parameter; "null", "" or an unknown id mean nobody. */
    private JsonObject byId(String userId) {
        return find("users", "userid", userId);
    }

    private JsonObject byPhone(String phone) {
        return find("users", "phone", phone);
    }

    private static boolean contains(JsonArray a, String id) {
        for (JsonElement e : a) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static void remove(JsonArray a, String id) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(id)) a.remove(i);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
