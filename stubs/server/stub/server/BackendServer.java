package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the servers the app talks to, which can't be had here: the portal (MainService), the API
 * service (ApiService, TokenService), the WeChat auth redirect, the update server and the Aliyun OSS object
 * store with its upload callback. The backend and the object store are two OkHttp MockWebServers with a
 * dispatcher, on 127.0.0.1 at free ports; all state is in memory. SMS codes are made here and printed ("[backend] SMS to ..."), as the phone would get
 * them. The server makes its own RSA key pair: the app seals its login info and sport results with
 * {@link #publicKey}, the server opens them with the private key. A WeChat code stands for the WeChat user
 * who gave it (union id "union-"+code), as the stand-in also plays WeChat's auth server.
 */
public class BackendServer {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class User {
        public String phone, name, pwd, userId, company = "", department = "", avatar = "", unionId, openId;
        public boolean firstLogin, enabled = true;
        public int pwdMode = 1, notices = 1;
        public final int[] orders = new int[3];
        public final List<Map<String, Object>> coupons = new ArrayList<>();
    }

    record Grant(User user, String kind, long until, String pair) {}

    record Rec(User user, Integer actId, int actType, int number, int time, double calorie, String begin,
               String end, int perfect, int accept, String extInfo, String packageId) {
        LocalDate day() { return LocalDateTime.parse(begin, TIME).toLocalDate(); }
    }

    record Video(User user, String bucket, String object) {}

    /** A task (activity) the backend runs from start to end, with the same sports and targets for every task. */
    record Task(int id, String title, LocalDate start, LocalDate end) {}

    public final String url, ossUrl, wxAuthUrl, updateUrl, publicKey;
    public String version = "1.0", forceVersion = "1.0", notes = "";
    /** Whether the tasks (activities) are listed: when not, the task list is empty. */
    public boolean taskOpen = true;
    private final KeyPair keys;
    private final byte[] apk;
    private final MockWebServer http = new MockWebServer(), oss = new MockWebServer();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Grant> grants = new HashMap<>();
    private final List<Rec> records = new ArrayList<>();
    private final Map<String, Video> videos = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();

    /** Starts both listeners; apk is the package the update server hands out (may be missing). */
    public BackendServer(File apk) throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        keys = g.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        this.apk = apk.isFile() ? Files.readAllBytes(apk.toPath()) : null;
        http.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return serve(r); }
        });
        oss.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return store(r); }
        });
        http.start(InetAddress.getByName("127.0.0.1"), 0);
        oss.start(InetAddress.getByName("127.0.0.1"), 0);
        url = "http://127.0.0.1:" + http.getPort() + "/";
        ossUrl = "http://127.0.0.1:" + oss.getPort();
        wxAuthUrl = url + "api/wechat/select/auth";
        updateUrl = url + "app/update.json";
        reset();
        System.out.println("[backend] listening at " + url + ", object store at " + ossUrl);
    }

    /** Forgets every account, code, token, record and object. */
    public synchronized void reset() throws IOException {
        users.clear(); codes.clear(); grants.clear(); records.clear(); videos.clear(); objects.clear();
        taskOpen = true;
        tasks.clear();
        addTask(1, "30天燃脂挑战", LocalDate.now().minusDays(7), LocalDate.now().plusDays(23));
        BufferedImage banner = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        banner.setRGB(0, 0, 0xFE924C);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(banner, "png", png);
        objects.put("files/banner/1.png", png.toByteArray());
    }

    /** Runs one more task (activity), listed after the others. */
    public synchronized void addTask(int id, String title, LocalDate start, LocalDate end) {
        tasks.add(new Task(id, title, start, end));
    }

    public synchronized User addUser(String phone, String name, String pwd) {
        User u = new User();
        u.phone = phone; u.name = name; u.pwd = pwd; u.userId = "u" + (users.size() + 1);
        u.coupons.add(map("Balance", 10.0, "CouponId", "c-" + u.userId, "CouponName", "新人立减券", "couponTypeName", "满减券",
                "shopRangeName", "全场通用", "WelfareName", "新人福利", "state", 1));
        users.put(phone, u);
        return u;
    }

    /** A sport user finished at begin (what the submit endpoint stores), e.g. done on another phone. */
    public synchronized void addRecord(User user, Integer actId, int actType, int number, int time, double calorie, LocalDateTime begin) {
        records.add(new Rec(user, actId, actType, number, time, calorie, begin.format(TIME), begin.plusSeconds(time).format(TIME),
                number, 0, null, "p" + (records.size() + 1)));
    }

    /** The last SMS code sent to phone, as the phone shows it. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    public synchronized User user(String phone) { return users.get(phone); }

    /** Ends every access token now, as their two hours would; refresh tokens stay good. */
    public synchronized void expireAccessTokens() {
        grants.replaceAll((k, g) -> g.kind.equals("access") ? new Grant(g.user, g.kind, 0, g.pair) : g);
    }

    public void stop() throws IOException { http.shutdown(); oss.shutdown(); }

    // ---------------------------------------------------------------- backend

    private MockResponse serve(RecordedRequest r) {
        MockResponse out = new MockResponse();
        try {
            String path = r.getRequestUrl().encodedPath().substring(1);
            System.out.println("[backend] " + r.getMethod() + " /" + path);
            Object o;
            synchronized (this) {
                o = route(r.getMethod(), path, query(r.getRequestUrl().encodedQuery()), r.getBody().readByteArray(), r::getHeader, out);
            }
            if (o instanceof Integer code) return out.setResponseCode(code);
            if (o instanceof byte[] bytes) return send(out, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", bytes);
            return send(out, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return out.setResponseCode(500);
        }
    }

    private Object route(String method, String path, Map<String, String> q, byte[] raw, Function<String, String> in, MockResponse out) throws Exception {
        JsonElement body = raw.length == 0 || "{\"[".indexOf(raw[0]) < 0 ? new JsonObject() : JsonParser.parseString(new String(raw, UTF_8));
        User me = path.startsWith("MyCenterApi/") ? mcAuth(q) : bearer(in);
        String[] f;
        switch (method + " " + path) {
            case "POST Authentication/Register_AISports.aspx/GetVerifyCodeNew": {
                String phone = str(body, "mobilePhone");
                return users.containsKey(phone) ? ab(false, "该手机号已注册", null, null) : sms(phone);
            }
            case "POST Authentication/Register_AISports.aspx/RegisterLogin": {
                f = open(str(body, "info"));
                JsonObject arg = JsonParser.parseString(str(body, "arg")).getAsJsonObject();
                if (users.containsKey(f[0])) return ab(false, "该手机号已注册", null, null);
                if (!code(f[0], f[1])) return ab(false, "验证码错误", null, null);
                addUser(f[0], str(arg, "name"), str(arg, "pwd"));
                return ab(true, "注册成功", null, null);
            }
            case "POST Authentication/AuthLogin.aspx/GetVerifyCodeNew": {
                String phone = str(body, "account");
                return users.containsKey(phone) ? sms(phone) : ab(false, "该手机号未注册", null, null);
            }
            case "POST Authentication/AuthLogin.aspx/Operate_IsFirstLogin": {
                User u = users.get(str(body, "account"));
                if (u == null) return ab(false, "账号不存在", null, null);
                return ab(true, u.enabled ? "" : "账号已注销", map("Enabled", u.enabled), List.of(u.firstLogin ? 1 : 0));
            }
            case "POST Authentication/AuthLogin.aspx/Operate_ModifyPwd": {
                User u = users.get(str(body, "account"));
                if (u == null || !u.firstLogin) return ab(false, u == null ? "账号不存在" : "请通过忘记密码修改密码", null, null);
                u.pwd = str(body, "pwd");
                u.firstLogin = false;
                return ab(true, "", null, null);
            }
            case "POST Authentication/AuthChangePwd.aspx/Operate_ModifyPwd": {
                User u = users.get(str(body, "account"));
                if (u == null) return ab(false, "账号不存在", null, null);
                if (!code(u.phone, str(body, "verifyCode"))) return ab(false, "验证码错误", null, null);
                u.pwd = str(body, "pwd");
                return ab(true, "", null, null);
            }
            case "POST Authentication/AuthLogin.aspx/CheckLoginInfo": {
                Object u = login(open(str(body, "info")), false);
                return u instanceof User user ? ab(true, "", info(user), null) : ab(false, (String) u, null, null);
            }
            case "POST api/native/login": {
                Object u = login(open(str(body, "info")), true);
                if (!(u instanceof User user)) return ab(false, (String) u, null, null);
                long days21 = 21 * 86400;
                Map<String, Object> cookie = map("meta_tubs_userinfo", issue(user, "ticket", 600, null),
                        "access_token", issue(user, "cookie", days21, null), "Auth_UemBoc", issue(user, "boc", days21, null));
                return ab(true, "", map("CookieExpiresTime", LocalDateTime.now().plusDays(21).format(TIME),
                        "AesData", issue(user, "aes", days21, null), "UserInfo", info(user), "Cookie", cookie), null);
            }
            case "POST api/native/wx/bind/check": {
                f = open(str(body, "info"));
                return ab(true, byUnion(f[0]) == null ? "bind" : "", null, null);
            }
            case "GET api/wechat/select/auth": {
                String code = q.get("code");
                // Any non-empty code is accepted every time and always maps to the same union and
                // open ids, whereas a real WeChat OAuth code works only once and expires shortly
                // after it is issued.
                return code == null || code.isEmpty() ? bb(false, "code无效", null) : bb(true, "", map("unionId", "union-" + code, "openId", "open-" + code));
            }
            case "POST api/auth/app.login.ticket": {
                Grant g = grants.remove(body.getAsString());
                return g != null && g.kind.equals("ticket") && g.until > now() ? bb(true, "", ticket(g.user)) : bb(false, "票据无效", null);
            }
            case "POST api/auth/refresh.token": {
                Grant g = grants.get(str(body, "refreshToken"));
                if (g == null || !g.kind.equals("refresh") || g.until < now() || !g.user.enabled) return bb(false, "登录已过期", null);
                grants.remove(str(body, "refreshToken"));
                grants.remove(g.pair);
                return bb(true, "", ticket(g.user));
            }
            case "GET app/update.json":
                return map("appurl", url + "app/aisport.apk", "version", version, "forceUpdateVersion", forceVersion,
                        "updateContent", notes, "forceUpdateContent", notes);
            case "GET app/aisport.apk":
                return apk == null ? 404 : apk;
            case "POST api/oss/callback": {
                Map<String, String> form = query(new String(raw, UTF_8));
                User u = users.values().stream().filter(x -> x.userId.equals(form.get("userid"))).findFirst().orElse(null);
                if (u == null || form.get("packageId") == null) return bb(false, "用户不存在", false);
                videos.put(form.get("packageId"), new Video(u, form.get("bucket"), form.get("object")));
                return bb(true, "", true);
            }
            case "POST api/pay/wx.prepay":
                return prepay(body);
        }
        if (method.equals("GET") && path.startsWith("files/")) return objects.containsKey(path) ? objects.get(path) : 404;
        if (path.equals("shop/entry")) {
            Grant g = grants.remove(q.get("ticket"));
            if (g == null || !g.kind.equals("shop")) return 403;
            out.addHeader("Location", g.pair.startsWith("http") ? g.pair : url + g.pair.replaceFirst("^/", ""));
            out.addHeader("Set-Cookie", "shop_session=" + issue(g.user, "shopSession", 86400, null) + "; Path=/");
            return 302;
        }
        if (path.startsWith("MyCenterApi/")) return me == null ? cb(false, "登录已失效，请重新登录", null) : center(me, method, path, q, body);
        if (me == null) return 401;
        return api(me, method, path, q, body);
    }

    /** The user centre (query timespan, token = cookie Auth_UemBoc, access_token = cookie access_token). */
    private Object center(User me, String method, String path, Map<String, String> q, JsonElement body) {
        switch (path.substring("MyCenterApi/api/".length())) {
            case "Users/GetUserInfo":
                return cb(true, "", map("UserId", me.userId, "Uid", me.userId, "UserName", me.name, "MobilePhone", me.phone,
                        "CompanyName", me.company, "DepartName", me.department, "AvatarUrl", me.avatar,
                        "WeUnionId", me.unionId == null ? "" : me.unionId, "PwdModeEnabled", me.pwdMode));
            case "Notices/GetMyNoticeCount":
                return cb(true, "", map("Count", me.notices));
            case "Notices/GetMyOrderCount":
                return cb(true, "", map("DelayPay", me.orders[0], "DelayRecive", me.orders[1], "DelaySend", me.orders[2]));
            case "Coupon/GetAvailableCouponList": {
                int state = num(q, "state", 1), index = num(q, "pageIndex", 1), size = num(q, "pageSize", 10);
                List<Map<String, Object>> all = me.coupons.stream().filter(c -> c.get("state").equals(state)).collect(Collectors.toList());
                return cb(true, "", map("Total", all.size(), "List", page(all, index, size)));
            }
            case "Users/UpLoadPhoto": {
                String image = str(body, "imageBase");
                String key = "files/avatar/" + me.userId + "-" + token().substring(0, 8) + ".jpg";
                objects.put(key, Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1)));
                me.avatar = url + key;
                return cb(true, "", me.avatar);
            }
            case "Users/PwdModeEnabled":
                me.pwdMode = num(q, "PwdModeEnabled", me.pwdMode);
                return cb(true, "", "");
            case "Users/BindWxAuth": {
                String code = str(body, "Code");
                User other = byUnion("union-" + code);
                if (code.isEmpty() || other != null && other != me) return cb(false, "该微信已绑定其他账号", false);
                me.unionId = "union-" + code;
                me.openId = "open-" + code;
                return cb(true, "", true);
            }
            case "Users/UnBindWxAuth":
                if (me.unionId == null) return cb(false, "未绑定微信", false);
                me.unionId = me.openId = null;
                return cb(true, "", true);
            case "Users/AnnotationUserAccount":
                me.enabled = false;
                return cb(true, "", true);
        }
        return 404;
    }

    /** The API service (Authorization: Bearer access token). */
    private Object api(User me, String method, String path, Map<String, String> q, JsonElement body) throws Exception {
        Matcher my = Pattern.compile("api/activity/rank/(all|today)/(-?\\d+)/my").matcher(path);
        if (my.matches()) {
            List<Map<String, Object>> rank = ranking(my.group(1).equals("today"), Integer.valueOf(my.group(2)));
            return bb(true, "", rank.stream().filter(r -> r.get("userId").equals(me.userId)).findFirst()
                    .orElse(rankInfo(me, List.of(), null)));
        }
        if (path.startsWith("api/oss/url/")) {
            String id = path.substring("api/oss/url/".length());
            Video v = videos.get(id);
            if (v == null || v.user != me) return bb(false, "视频不存在", null);
            if (method.equals("DELETE")) {
                videos.remove(id);
                objects.remove(v.bucket + "/" + v.object);
                return bb(true, "", true);
            }
            return bb(true, "", map("url", ossUrl + "/" + v.bucket + "/" + v.object, "fileName", v.object));
        }
        switch (path) {
            case "api/activity/rank/all":
            case "api/activity/rank/today": {
                List<Map<String, Object>> rank = ranking(path.endsWith("today"), q.containsKey("ActId") ? Integer.valueOf(q.get("ActId")) : null);
                int index = num(q, "PageIndex", 1), size = num(q, "PageSize", 20);
                return bb(true, "", map("list", page(rank, index, size), "pageIndex", index, "pageSize", size,
                        "pageTotal", Math.max(1, (rank.size() + size - 1) / size), "total", rank.size()));
            }
            case "api/activity/history/list":
                return bb(true, "", mine(me).stream().sorted(Comparator.comparing(Rec::begin).reversed())
                        .map(r -> map("actType", r.actType, "calorie", r.calorie, "date", r.begin, "number", r.number, "time", r.time,
                                "perfectNumber", r.perfect, "acceptNumber", r.accept, "extInfo", r.extInfo,
                                "mediaId", videos.containsKey(r.packageId) ? r.packageId : null, "packageId", r.packageId))
                        .collect(Collectors.toList()));
            case "api/activity/rank/statistics": {
                LocalDate today = LocalDate.now();
                int type = num(q, "type", 0);
                LocalDate from = type == 0 ? today : type == 1 ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1);
                List<Rec> in = mine(me).stream().filter(r -> !r.day().isBefore(from)).collect(Collectors.toList());
                return bb(true, "", map("calorie", in.stream().mapToDouble(Rec::calorie).sum(), "count", in.size(),
                        "number", in.stream().mapToInt(Rec::number).sum(), "time", in.stream().mapToInt(Rec::time).sum()));
            }
            case "api/activity/calendar": {
                LocalDate today = LocalDate.now();
                return bb(true, "", mine(me).stream().map(Rec::day).filter(d -> d.isAfter(today.minusMonths(1)) && !d.isAfter(today))
                        .map(LocalDate::getDayOfMonth).distinct().sorted().collect(Collectors.toList()));
            }
            case "api/activity/list":
                return bb(true, "", taskOpen ? tasks.stream().map(t -> task(me, t)).collect(Collectors.toList()) : List.of());
            case "api/activity/items": {
                int actId = num(q, "actId", -1);
                return bb(true, "", tasks.stream().filter(t -> t.id == actId).findFirst().map(t -> sports(me, t)).orElse(List.of()));
            }
            case "api/activity/banners":
                return bb(true, "", List.of(map("bannerUrl", url + "files/banner/1.png", "projectId", "1", "url", url + "shop/goods?id=1")));
            case "api/activity/rsa.publickey":
                return bb(true, "", publicKey);
            case "api/activity/submit": {
                JsonObject o = body.getAsJsonObject(), s;
                try {
                    String key = rsa(str(o, "encryptedKey")), iv = rsa(str(o, "encryptedIV"));
                    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"), new IvParameterSpec(iv.getBytes(UTF_8)));
                    s = JsonParser.parseString(new String(c.doFinal(Base64.getMimeDecoder().decode(str(o, "encryptedData"))), UTF_8)).getAsJsonObject();
                } catch (Exception e) {
                    return bb(false, "数据校验失败", false);
                }
                String packageId = str(s, "packageId");
                if (mine(me).stream().noneMatch(r -> r.packageId.equals(packageId)))
                    records.add(new Rec(me, s.has("actId") ? s.get("actId").getAsInt() : null, s.get("actType").getAsInt(),
                            s.get("number").getAsInt(), s.get("time").getAsInt(), s.get("calorie").getAsDouble(), str(s, "beginTime"),
                            str(s, "endTime"), s.get("perfectNumber").getAsInt(), s.get("acceptNumber").getAsInt(), str(s, "extInfo"), packageId));
                return bb(true, "", true);
            }
            case "api/common/sts.token": {
                String id = "STS." + token(), secret = token(), security = token();
                grants.put(id, new Grant(me, "sts", now() + 3600_000, security));
                return bb(true, "", map("credentials", map("accessKeyId", id, "accessKeySecret", secret,
                        "expiration", LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")),
                        "securityToken", security), "path", "sport/" + me.userId + "/"));
            }
            case "api/home.getentry_shop_v3": {
                String toUrl = str(JsonParser.parseString(str(body, "data")), "toUrl");
                String ticket = token();
                grants.put(ticket, new Grant(me, "shop", now() + 60_000, toUrl));
                return map("code", 1, "msg", "", "data", map("url", url + "shop/entry?ticket=" + ticket));
            }
        }
        return 404;
    }

    // Every task (activity) has three sports and daily targets in kcal; status 0 while it runs, 1 once it has ended.
    static final int[] TASK_SPORTS = {1, 2, 3};
    static final double SPORT_TARGET = 100, DAY_TARGET = 300;

    private List<Rec> taskRecords(User me, Task t) {
        return mine(me).stream().filter(r -> r.actId != null && r.actId == t.id && !r.day().isBefore(t.start) && !r.day().isAfter(t.end))
                .collect(Collectors.toList());
    }

    /** Today's calorie of each sport of the task, against its daily target. */
    private List<Map<String, Object>> sports(User me, Task t) {
        List<Rec> today = taskRecords(me, t).stream().filter(r -> r.day().equals(LocalDate.now())).collect(Collectors.toList());
        List<Map<String, Object>> items = new ArrayList<>();
        for (int type : TASK_SPORTS) {
            double kcal = today.stream().filter(r -> r.actType == type).mapToDouble(Rec::calorie).sum();
            items.add(map("hasTask", true, "actType", type, "calorie", kcal, "calorieTargetDay", SPORT_TARGET,
                    "isTarget", kcal >= SPORT_TARGET, "labelImage", null));
        }
        return items;
    }

    private Map<String, Object> task(User me, Task t) {
        List<Rec> in = taskRecords(me, t);
        Map<LocalDate, Double> daily = in.stream().collect(Collectors.groupingBy(Rec::day, Collectors.summingDouble(Rec::calorie)));
        return map("id", t.id, "title", t.title, "desc", "每天消耗" + (int) DAY_TARGET + "千卡", "status", LocalDate.now().isAfter(t.end) ? 1 : 0,
                "startTime", t.start.atStartOfDay().format(TIME),
                "endTime", t.end.atTime(23, 59, 59).format(TIME),
                "greatDays", daily.values().stream().filter(k -> k >= DAY_TARGET).count(), "targetDay", DAY_TARGET,
                "targetTotalCalorie", daily.getOrDefault(LocalDate.now(), 0.0), "totalCalorie", in.stream().mapToDouble(Rec::calorie).sum(),
                "totalNumber", in.stream().mapToInt(Rec::number).sum(), "totalTime", in.stream().mapToInt(Rec::time).sum(),
                "labelImage", "", "titleImage", "", "list", sports(me, t));
    }

    private List<Map<String, Object>> ranking(boolean today, Integer actId) {
        Map<User, List<Rec>> by = records.stream().filter(r -> actId == null || actId == -1 || actId.equals(r.actId))
                .filter(r -> !today || r.day().equals(LocalDate.now()))
                .collect(Collectors.groupingBy(Rec::user, LinkedHashMap::new, Collectors.toList()));
        List<Map.Entry<User, List<Rec>>> sorted = new ArrayList<>(by.entrySet());
        sorted.sort(Comparator.comparingDouble(e -> -e.getValue().stream().mapToDouble(Rec::calorie).sum()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) out.add(rankInfo(sorted.get(i).getKey(), sorted.get(i).getValue(), i + 1));
        return out;
    }

    private Map<String, Object> rankInfo(User u, List<Rec> recs, Integer rank) {
        return map("calorie", recs.stream().mapToDouble(Rec::calorie).sum(), "companyId", "", "companyName", u.company,
                "days", recs.stream().map(Rec::day).distinct().count(), "department", u.department,
                "endTime", recs.stream().map(Rec::end).max(String::compareTo).orElse(""), "hashFieId", u.userId,
                "photoFileName", u.avatar, "rank", rank, "userId", u.userId, "userName", u.name);
    }

    private List<Rec> mine(User me) {
        return records.stream().filter(r -> r.user == me).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> sms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
        return ab(true, "", null, null);
    }

    private boolean code(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** Who the login info names (fields: account, password/code/token, type, device, [union, 3, "", bind mode, open]), or why not. */
    private Object login(String[] f, boolean consume) {
        User u = users.get(f[0]);
        String mode = f.length > 7 ? f[7] : "";
        switch (f[2]) {
            case "1":
                if (u == null || !u.pwd.equals(f[1])) return "账号或密码错误";
                if (u.firstLogin) return "首次密码登录请先修改密码";
                if (u.pwdMode == 0) return "该账号已关闭密码登录";
                break;
            case "2":
                if (u == null) return "账号不存在";
                if (!f[1].equals(codes.get(f[0])) || consume && !code(f[0], f[1])) return "验证码错误";
                break;
            case "3":
                Grant g = grants.get(f[1]);
                if (u == null || g == null || !g.kind.equals("aes") || g.user != u || g.until < now()) return "登录信息已过期，请重新登录";
                break;
            case "6":
                User bound = byUnion(f[4]);
                if (mode.isEmpty()) {
                    u = bound;
                    if (u == null) return "该微信未绑定账号";
                    break;
                }
                Object who = login(new String[]{f[0], f[1], mode, f[3]}, consume);
                if (!(who instanceof User)) return who;
                if (bound != null && bound != who) return "该微信已绑定其他账号";
                u = (User) who;
                if (consume) { u.unionId = f[4]; u.openId = f[8]; }
                break;
            default:
                return "本机号码校验失败";
        }
        return u.enabled ? u : "账号已注销";
    }

    private Map<String, Object> info(User u) {
        return map("Account", u.phone, "UserId", u.userId, "UserName", u.name, "NickName", u.name, "MobilePhone", u.phone,
                "CompanyName", u.company, "Department", u.department, "PhotoFileName", u.avatar,
                "WeUnionId", u.unionId, "WeOpenId", u.openId, "Enabled", u.enabled);
    }

    private Map<String, Object> ticket(User u) {
        String access = issue(u, "access", 7200, null);
        return map("accessToken", access, "refreshToken", issue(u, "refresh", 7 * 86400, access), "expiresIn", 7200, "refreshExpiresIn", 7 * 86400);
    }

    private User byUnion(String union) {
        return users.values().stream().filter(u -> union.equals(u.unionId)).findFirst().orElse(null);
    }

    private String issue(User u, String kind, long seconds, String pair) {
        String t = token();
        grants.put(t, new Grant(u, kind, now() + seconds * 1000, pair));
        return t;
    }

    private User valid(String token, String kind) {
        Grant g = token == null ? null : grants.get(token);
        return g != null && g.kind.equals(kind) && g.until > now() && g.user.enabled ? g.user : null;
    }

    private User bearer(Function<String, String> in) {
        String auth = in.apply("Authorization");
        return auth == null ? null : valid(auth.replaceFirst("^Bearer ", ""), "access");
    }

    private User mcAuth(Map<String, String> q) {
        User u = valid(q.get("token"), "boc");
        return u != null && u == valid(q.get("access_token"), "cookie") ? u : null;
    }

    /** Opens what RsaUtil sealed: RSA/PKCS#1 blocks in Base64, URL-encoded when it went through RsaUtil.change. */
    private String rsa(String sealed) throws Exception {
        if (sealed.contains("%")) sealed = URLDecoder.decode(sealed, UTF_8);
        byte[] in = Base64.getMimeDecoder().decode(sealed);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += 128) out.write(c.doFinal(in, i, Math.min(128, in.length - i)));
        return out.toString(UTF_8);
    }

    private String[] open(String info) throws Exception {
        String[] f = rsa(info).split(",", -1);
        for (int i = 0; i < f.length; i++) f[i] = URLDecoder.decode(f[i], UTF_8);
        return f;
    }

    // ---------------------------------------------------------------- WeChat pay (the merchant's side of the unified order)

    public static final String WX_PARTNER_ID = "1600000001";
    private static final String WX_PAY_KEY = "standin0merchant0api0key00000000";

    /** A prepay order for the body's payId, amount (yuan) and remark: the app's PayReq fields, signed as WeChat pay asks (MD5 of the fields sorted by name, then the merchant key). */
    private Map<String, Object> prepay(JsonElement body) throws Exception {
        String payId = str(body, "payId"), amount = str(body, "amount"), remark = str(body, "remark");
        long fen = amount.isEmpty() ? 0 : Math.round(Double.parseDouble(amount) * 100);
        if (payId.isEmpty() || fen <= 0) return bb(false, "订单无效", null);
        // The prepay id is made up here from an MD5 of the order and a random token; with WeChat
        // pay it comes back from the unified-order call to WeChat's servers.
        String prepayId = "wx" + etag((payId + fen + remark + token()).getBytes(UTF_8)).substring(1, 31).toLowerCase();
        Map<String, Object> order = map("noncestr", token().substring(0, 16), "package", "Sign=WXPay", "partnerid", WX_PARTNER_ID,
                "prepayid", prepayId, "timestamp", String.valueOf(now() / 1000));
        // WeChat pay's app signature string also includes appid, which this order lacks, so this
        // sign would not match one WeChat computes; the keys go in insertion order, which is
        // already sorted by name.
        String plain = order.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        order.put("sign", etag((plain + "&key=" + WX_PAY_KEY).getBytes(UTF_8)).replace("\"", ""));
        System.out.println("[backend] WeChat pay order " + prepayId + ": " + payId + " " + remark + " " + fen + " fen");
        return bb(true, "", order);
    }

    // ---------------------------------------------------------------- object store (OSS API, path-style or bucket.host)

    private MockResponse store(RecordedRequest r) {
        MockResponse out = new MockResponse().addHeader("x-oss-request-id", token());
        try {
            String host = r.getHeader("Host"), path = String.join("/", r.getRequestUrl().pathSegments());
            if (host != null && !host.startsWith("127.0.0.1")) path = host.substring(0, host.indexOf('.')) + "/" + path;
            int slash = path.indexOf('/');
            // Any bucket name is accepted and exists only as a key prefix, whereas OSS answers
            // NoSuchBucket for a bucket that was never created.
            String bucket = slash < 0 ? path : path.substring(0, slash), object = path.substring(slash + 1);
            System.out.println("[oss] " + r.getMethod() + " " + path);
            synchronized (this) {
                switch (r.getMethod()) {
                    // GET and DELETE need no Authorization here, while OSS refuses both on a
                    // private bucket, its default ACL, without a valid signature; a Range header
                    // is also ignored, so the whole object is always sent.
                    case "GET": {
                        byte[] data = objects.get(path);
                        if (data == null) return ossError(out, 404, "NoSuchKey", "The specified key does not exist.");
                        return send(out.addHeader("ETag", etag(data)), 200, "application/octet-stream", data);
                    }
                    case "DELETE":
                        objects.remove(path);
                        return out.setResponseCode(204);
                    case "PUT":
                        break;
                    // HEAD, POST and every other method OSS serves get 405 here; query parameters
                    // are never read, so any PUT, even one carrying partNumber and uploadId,
                    // stores its body as the whole object.
                    default:
                        return ossError(out, 405, "MethodNotAllowed", "The specified method is not allowed.");
                }
                String auth = r.getHeader("Authorization");
                // Only the access key id after "OSS " and the x-oss-security-token are checked;
                // the signature after the colon, which OSS verifies against the secret and the
                // request, is ignored, so any secret passes.
                String id = auth == null ? "" : auth.replaceFirst("^OSS ", "").replaceFirst(":.*", "");
                Grant g = grants.get(id);
                if (g == null || !g.kind.equals("sts") || !g.pair.equals(r.getHeader("x-oss-security-token")))
                    return ossError(out, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                if (g.until < now()) return ossError(out, 403, "SecurityTokenExpired", "The security token you provided has expired.");
                byte[] data = r.getBody().readByteArray();
                objects.put(path, data);
                out.addHeader("ETag", etag(data));
                String callback = r.getHeader("x-oss-callback");
                if (callback == null) return out.setResponseCode(200);
                // The upload callback: OSS posts the filled-in callbackBody to callbackUrl and answers with its reply.
                JsonObject cb = JsonParser.parseString(new String(Base64.getDecoder().decode(callback), UTF_8)).getAsJsonObject();
                // Only bucket, object, etag, size and mimeType are filled in; any other ${...},
                // including custom ${x:...} variables that OSS takes from the x-oss-callback-var
                // header, becomes an empty string.
                Map<String, String> vars = Map.of("bucket", bucket, "object", object, "etag", etag(data).replace("\"", ""),
                        "size", String.valueOf(data.length), "mimeType", String.valueOf(r.getHeader("Content-Type")));
                Matcher m = Pattern.compile("\\$\\{([^}]*)}").matcher(str(cb, "callbackBody"));
                StringBuilder form = new StringBuilder();
                while (m.find()) m.appendReplacement(form, Matcher.quoteReplacement(vars.getOrDefault(m.group(1), "")));
                m.appendTail(form);
                // OSS sends the callback as a signed HTTP POST to the callback host; here it goes
                // straight into route with no headers and only the path of callbackUrl, so
                // callbackHost and callbackBodyType are never read.
                Object reply = route("POST", URI.create(str(cb, "callbackUrl")).getPath().substring(1), Map.of(),
                        form.toString().getBytes(UTF_8), h -> null, new MockResponse());
                // OSS treats the callback as done whenever the server answers 200 with JSON; here
                // a JSON reply whose success is not true also ends in 203 CallbackFailed.
                if (reply instanceof Map<?, ?> ok && Boolean.TRUE.equals(ok.get("success")))
                    return send(out, 200, "application/json", gson.toJson(ok).getBytes(UTF_8));
                return ossError(out, 203, "CallbackFailed", "Response body is not valid json format.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return out.setResponseCode(500);
        }
    }

    private MockResponse ossError(MockResponse out, int status, String code, String message) {
        return send(out, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + out.getHeaders().get("x-oss-request-id") + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(UTF_8));
    }

    private static String etag(byte[] data) throws Exception {
        StringBuilder s = new StringBuilder("\"");
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02X", b));
        return s.append('"').toString();
    }

    // ---------------------------------------------------------------- plumbing

    private static MockResponse send(MockResponse out, int status, String type, byte[] body) {
        return out.setResponseCode(status).addHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    private Map<String, Object> ab(boolean ok, String msg, Object data, List<Integer> array) {
        return map("d", gson.toJson(map("ArrayValue", array, "IsSuccess", ok, "Message", msg, "ResultData", data)));
    }

    private static Map<String, Object> bb(boolean ok, String msg, Object data) {
        return map("success", ok, "msg", msg, "data", data);
    }

    private static Map<String, Object> cb(boolean ok, String msg, Object data) {
        return map("Code", ok ? 1 : 0, "Success", ok, "Message", msg, "Data", data);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.min(Math.max(index - 1, 0) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(Map<String, String> q, String key, int fallback) {
        return q.containsKey(key) ? Integer.parseInt(q.get(key)) : fallback;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
            }
        return q;
    }

    private String token() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static long now() { return System.currentTimeMillis(); }
}
