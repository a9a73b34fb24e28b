package com.yj.healing.server;

/*
 * Stand-in for the app's backend: a small working replacement on the JDK's HTTP server, on
 * 127.0.0.1 only. Protocol as the app sets it (RetrofitFactory, ParamEncryptInterceptor): POST, JSON body
 * {"param": AES(JSON of the request bean)}, authToken/version/channel in the query; a 200 reply is
 * AES(JSON of BaseResp {status, message, data}), except getStsInfoSign, whose reply is StsInfo itself.
 * Status codes: AppConfig's successCode, sensitiveWordCode ("30009"), tokenErrorCode (an item that is gone),
 * loginErrorCode (an account that is gone); "20018" a muted user; "40000" any other refusal.
 * State lives in memory; seed content is stubs/server/seed.json. Also: PUT/GET of objects for the OSS SDK
 * (any path outside api/), generated placeholder images (media/img/*.png) and audio (media/audio/*.wav).
 *
 * Paths chosen here for the model calls that have none in the first commit (request keys in brackets):
 *   api/common/givePraise/addGivePraise?          addGivePraise   [GivePraiseReq] -> toggles, data true
 *   api/common/complaint/addComplaint?            addComplaint    [ComplaintReq]
 *   api/user/userData/deleteUserData?             deleteUserData  [DeleteUserDataReq: udDataType, udRelevanceId, udUserId]
 *   api/common/point/addPointCount?               pushUICount     [userId, pointId, pointName]
 *   api/meditation/meditationRecord/addMeditationRecord?  pushMeditationCount (MeditationApi's existing path)
 *                                                 [MeditationCountReq: userId, mId, mrStatus]
 *   api/im/push/getPushMessageCountSign?          getPushMessageCount (AppApi's existing path) [openId or userId, type]
 *   api/order/member/getMemberInfoSign?           getMemberInfo   [userId] -> MemberInfo
 *   api/user/user/getUserStatusSign?              getUserStatus   [type, openId (type 1: a peer's userId)] -> true / "20018" / LOGIN_ERROR
 *   api/user/user/getUserSameSign?                getUserSame (UserSameApi.getUserSameSign) [fromUserId, toUserId]
 * Push message types ("type" of the push calls): "0" replies, "1" encouragements (praises), "2" all.
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kotlin.base.common.AppConfig;
import com.kotlin.base.util.CryptoUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class HealingServer {
    static final String SUCCESS = AppConfig.successCode, TOKEN_ERROR = AppConfig.tokenErrorCode, LOGIN_ERROR = AppConfig.loginErrorCode;
    static final String SENSITIVE = AppConfig.sensitiveWordCode, MUTED = "20018", FAIL = "40000";
    /** How the carrier stand-in's one-tap tokens begin; the number follows. */
    private static final String CARRIER_TOKEN = PhoneNumberAuthHelper.TOKEN_PREFIX;

    private static HealingServer instance;

    /**
     * Starts a fresh server (fresh state) on 127.0.0.1:port and returns the bound port. Port 0 takes the port that
     * AppConfig.baseUrl names when it is free (the app's RetrofitFactory keeps the base URL it was first built
     * with; tests set AppConfig.baseUrl to the port returned), else any free port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        HealingServer server = new HealingServer(System.getProperty("healing.seed", "stubs/server/seed.json"));
        try {
            int wanted = port != 0 ? port : java.net.URI.create(AppConfig.INSTANCE.getBaseUrl()).getPort();
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Math.max(wanted, 0)), 0);
        } catch (IOException e) {
            if (port != 0) throw e;
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        int bound = server.http.getAddress().getPort();
        server.base = "http://127.0.0.1:" + bound + "/";
        server.http.createContext("/", server::exchange);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        instance = server;
        return bound;
    }

    public static synchronized void stop() {
        if (instance != null) instance.http.stop(0);
        instance = null;
    }

    /** The SMS code last sent to a phone (what the user reads off the console). */
    public static synchronized String smsCode(String phone) { return instance.smsCodes.get(phone); }

    /** The operator publishes a new app version (updateType 1: forced). */
    public static void publishVersion(String version, String content, int updateType) {
        synchronized (instance) {
            JSONObject v = instance.seed.getJSONObject("appVersion");
            v.put("vAppVersion", version);
            v.put("vUpdateContent", content);
            v.put("vUpdateType", updateType);
            v.put("vDownloadUrl", "media/app/healing-" + version + ".apk");
        }
    }

    /** The operator answers a feedback item. */
    public static void replyFeedback(String fiId, String content) throws Exception {
        synchronized (instance) {
            JSONObject r = new JSONObject(true);
            r.put("rfId", instance.id());
            r.put("createTime", instance.now());
            r.put("rfReadStatus", 0);
            r.put("rfReplyContent", content);
            find(instance.feedbacks, "fiId", fiId, null).getJSONArray("replyFeedBacks").add(r);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend replacement listening on http://127.0.0.1:" + port + "/");
    }

    interface Handler { Object handle(JSONObject p) throws Exception; }

    static class ApiError extends Exception {
        final String code;
        ApiError(String code, String msg) { super(msg); this.code = code; }
    }

    /** Marks a reply that is sent as it is, not wrapped in BaseResp. */
    static class Raw { final Object body; Raw(Object body) { this.body = body; } }

    private HttpServer http;
    private String base;
    private final JSONObject seed;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> pointCounts = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>(), energies = new ArrayList<>(), feedbacks = new ArrayList<>(),
            moods = new ArrayList<>(), comments = new ArrayList<>(), praises = new ArrayList<>(), complaints = new ArrayList<>(),
            problems = new ArrayList<>(), answers = new ArrayList<>(), records = new ArrayList<>(), sentiments = new ArrayList<>(),
            pushes = new ArrayList<>(), orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000, lastTime;

    HealingServer(String seedFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        routes.put("api/user/code/sendCode", this::sendCode);
        routes.put("api/user/user/login", this::login);
        routes.put("api/user/user/getUserInfo", this::getUserInfo);
        routes.put("api/user/user/getUserDataSign", this::getUserData);
        routes.put("api/user/user/updateUserInfo", this::updateUserInfo);
        routes.put("api/user/user/changePhone", this::changePhone);
        routes.put("api/user/user/getAvatarListSign", p -> seed.getJSONArray("avatars").stream()
                .map(a -> withUrl((JSONObject) a, "uaAvatarUrl")).collect(Collectors.toList()));
        routes.put("api/user/user/getUserLabelsSign", p -> seed.getJSONArray("labels"));
        routes.put("api/user/user/cancellationUser", this::cancelAccount);
        routes.put("api/user/user/openNotices", this::openNotices);
        routes.put("api/user/user/getUserStatusSign", this::getUserStatus);
        routes.put("api/user/user/getUserSameSign", this::getUserSame);
        routes.put("api/user/userData/deleteUserData", this::deleteUserData);
        routes.put("api/common/energy/getEnergysSign", p -> filter(energies, e -> e.getString("userId").equals(p.getString("userId")))
                .stream().sorted(newestFirst).collect(Collectors.toList()));
        routes.put("api/common/feedbackInformation/addFeedBack", this::addFeedback);
        routes.put("api/common/feedbackInformation/getFeedBacksSign", p -> filter(feedbacks, f -> f.getString("fiUserId").equals(p.getString("userId")))
                .stream().sorted(newestFirst).collect(Collectors.toList()));
        routes.put("api/common/app/getAppNewestVersionSign", this::getNewestVersion);
        routes.put("api/common/sts/getStsInfoSign", this::getStsInfo);
        routes.put("api/common/givePraise/addGivePraise", this::givePraise);
        routes.put("api/common/complaint/addComplaint", this::addComplaint);
        routes.put("api/common/point/addPointCount", p -> { pointCounts.merge(p.getString("pointId"), 1, Integer::sum); return true; });
        routes.put("api/im/push/getPushMessagesSign", this::getPushMessages);
        routes.put("api/im/push/getPushMessageCountSign", p -> pushesFor(p).stream().filter(m -> m.getIntValue("pmStatus") == 0).count());
        routes.put("api/im/push/updateAllMessageStatus", p -> { pushesFor(p).forEach(m -> m.put("pmStatus", 1)); return true; });
        routes.put("api/im/push/updateMessageStatus", p -> { find(pushes, "pmId", p.getString("pmId"), null).put("pmStatus", 1); return true; });
        routes.put("api/mood/moodType/getMoodTypeListSign", p -> seed.getJSONArray("moodTypes"));
        routes.put("api/mood/mood/getMoodListSign", p -> page(moods.stream().sorted(newestFirst).collect(Collectors.toList()), p)
                .stream().map(m -> moodInfo(m, p.getString("userId"))).collect(Collectors.toList()));
        routes.put("api/mood/mood/getMoodDetail", p -> moodInfo(find(moods, "mId", p.getString("mId"), "该情绪已删除"), p.getString("userId")));
        routes.put("api/mood/mood/addMood", this::addMood);
        routes.put("api/mood/mood/deleteMood", p -> remove("0", p.getString("mId"), p.getString("mUserId")));
        routes.put("api/mood/comment/publishComment", this::publishComment);
        routes.put("api/mood/comment/getComments", this::getComments);
        routes.put("api/mood/comment/deleteComment", this::deleteComment);
        routes.put("api/help/problemtype/getProblemTypesSign", p -> seed.getJSONArray("problemTypes"));
        routes.put("api/help/problem/getProblemPercentSign", this::getHelpPercent);
        routes.put("api/help/problem/getHelpProblemsSign", p -> page(problems.stream().sorted(newestFirst).collect(Collectors.toList()), p)
                .stream().map(q -> problemInfo(q, p.getString("userId"))).collect(Collectors.toList()));
        routes.put("api/help/problem/getHelpProblemSign", this::getHelpDetail);
        routes.put("api/help/problem/addHelpProblem", this::addHelp);
        routes.put("api/help/problem/deleteProblem", p -> remove("1", p.getString("pId"), p.getString("pUserId")));
        routes.put("api/help/problemanswer/getProblemAnswersSign", p -> page(filter(answers, a -> a.getString("paProblemId").equals(p.getString("problemId")))
                .stream().sorted(newestFirst).collect(Collectors.toList()), p).stream().map(a -> answerInfo(a, p.getString("userId"))).collect(Collectors.toList()));
        routes.put("api/help/problemanswer/addProblemAnswer", this::addAnswer);
        routes.put("api/help/problemanswer/deleteProblemAnswer", p -> remove("2", p.getString("paId"), p.getString("paUserId")));
        routes.put("api/meditation/meditationType/getMeditationSpeciasSign", p -> seed.getJSONArray("meditationSpecies").stream()
                .map(s -> withUrl((JSONObject) s, "msBackgroudUrl")).collect(Collectors.toList()));
        routes.put("api/meditation/meditationType/getMeditationTypesSign", p -> filter(seedList("meditationTypes"), t -> t.getString("msId").equals(p.getString("msId")))
                .stream().map(this::typeInfo).collect(Collectors.toList()));
        routes.put("api/meditation/meditationType/getMeditationTypeSign", this::getShareInfo);
        routes.put("api/meditation/meditation/getSeriesMeditation", p -> filter(seedList("meditations"), m -> m.getString("mtId").equals(p.getString("mtId")))
                .stream().map(this::meditationInfo).collect(Collectors.toList()));
        routes.put("api/meditation/meditation/getMeditationByTypeSign", p -> filter(seedList("meditations"), m -> p.getString("msId").equals(typeOf(m).getString("msId")))
                .stream().map(this::meditationInfo).collect(Collectors.toList()));
        routes.put("api/meditation/meditation/getRecommendMeditation", this::getRecommend);
        routes.put("api/meditation/meditationRecord/addMeditationRecord", this::addRecord);
        routes.put("api/meditation/meditationRecord/getMeditationRecordByMidSign", p -> completed(p.getString("userId"), p.getString("mId")));
        routes.put("api/meditation/sentiment/getMeditationSentiments", this::getSentiments);
        routes.put("api/meditation/sentiment/getMeditationSentimentCount", p -> {
            JSONObject c = new JSONObject();
            c.put("sentimentCount", filter(sentiments, s -> s.getString("mId").equals(p.getString("mId"))).size());
            return c;
        });
        routes.put("api/meditation/sentiment/publishMeditation", this::publishSentiment);
        routes.put("api/order/member/getMemberPrices", p -> filter(seedList("memberPlans"), m -> m.getString("mpChannel").equals(p.getString("mpChannel"))));
        routes.put("api/order/member/getMemberInfoSign", this::getMemberInfo);
        routes.put("api/order/page/pageOne", this::wxOrder);
        routes.put("api/order/page/pageTwo", this::alipayOrder);
    }

    // ---------------------------------------------------------------- HTTP, crypto

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // The request target as sent ("//key" from the OSS SDK would read as an authority through getPath)
            String path = java.net.URLDecoder.decode(ex.getRequestURI().toString().replaceFirst("[?#].*$", ""), "UTF-8").replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if ("PUT".equals(ex.getRequestMethod())) {
                    objects.put(path, body);
                    ex.getResponseHeaders().add("ETag", "\"" + CryptoUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(body), true) + "\"");
                    ex.getResponseHeaders().add("x-oss-request-id", id());
                    send(ex, 200, "application/xml", new byte[0]);
                } else if ("GET".equals(ex.getRequestMethod())) {
                    // Real OSS answers a GET for a missing key with 404 and an XML error body
                    // (code NoSuchKey), and it never matches a key by suffix. Here a missing
                    // object gets an empty 404, and before that two fallbacks apply: a generated
                    // placeholder for media/img and media/audio paths, then any stored key that
                    // ends in "/" plus the requested path.
                    byte[] media = objects.containsKey(path) ? objects.get(path) : placeholder(path);
                    for (Map.Entry<String, byte[]> o : objects.entrySet()) if (media == null && o.getKey().endsWith("/" + path)) media = o.getValue();
                    String type = java.net.URLConnection.guessContentTypeFromName(path);
                    send(ex, media == null ? 404 : 200, type == null ? "application/octet-stream" : type, media == null ? new byte[0] : media);
                } else if (routes.containsKey(path)) {
                    JSONObject wrapper = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    String param = wrapper.getString("param");
                    JSONObject p = param == null ? wrapper : JSON.parseObject(CryptoUtils.decrypt(param, AppConfig.secretKey));
                    Object reply;
                    try {
                        Object data = routes.get(path).handle(p);
                        reply = data instanceof Raw ? ((Raw) data).body : resp(SUCCESS, "请求成功", data);
                    } catch (ApiError e) {
                        reply = resp(e.code, e.getMessage(), null);
                    }
                    System.out.println("POST " + path + " " + p + " -> " + JSON.toJSONString(reply));
                    send(ex, 200, "text/plain; charset=utf-8", CryptoUtils.encrypt(JSON.toJSONString(reply), AppConfig.secretKey).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject resp(String status, String message, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Generated placeholders: a solid square per image name, a short soft tone per audio track. */
    private byte[] placeholder(String path) throws IOException {
        if (path.startsWith("media/img/")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        if (!path.startsWith("media/audio/")) return null;
        int rate = 8000, n = rate * 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes());
        le(out, 36 + n, 4);
        out.write("WAVEfmt ".getBytes());
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate, 4); le(out, 1, 2); le(out, 8, 2);
        out.write("data".getBytes());
        le(out, n, 4);
        double freq = 220 + Math.abs(path.hashCode() % 220);
        for (int i = 0; i < n; i++) out.write(128 + (int) (20 * Math.sin(2 * Math.PI * freq * i / rate)));
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(v >> (8 * i) & 0xff);
    }

    // ---------------------------------------------------------------- state helpers

    private String id() { return String.valueOf(++lastId); }

    /** Creation times are unique, so a createTime cursor names exactly one item. */
    private long now() { return lastTime = Math.max(System.currentTimeMillis(), lastTime + 1); }

    private static final Comparator<JSONObject> newestFirst = (a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));

    private static String date(long time) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)); }

    private JSONObject newItem(List<JSONObject> list, String idKey) {
        JSONObject item = new JSONObject(true);
        item.put(idKey, id());
        long time = now();
        item.put("createTime", time);
        item.put("createDate", date(time));
        list.add(item);
        return item;
    }

    private static List<JSONObject> filter(List<JSONObject> list, Predicate<JSONObject> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    private List<JSONObject> seedList(String key) { return seed.getJSONArray(key).toJavaList(JSONObject.class); }

    private static JSONObject find(List<JSONObject> list, String key, String value, String goneMessage) throws ApiError {
        for (JSONObject o : list) if (o.getString(key).equals(value)) return o;
        throw new ApiError(goneMessage == null ? FAIL : TOKEN_ERROR, goneMessage == null ? "数据不存在" : goneMessage);
    }

    /** Paging by cursor: items after the one whose createTime is the cursor ("0" or empty: from the start). */
    private static List<JSONObject> page(List<JSONObject> sorted, JSONObject p) {
        String cursor = p.getString("createTime");
        int from = 0;
        if (cursor != null && !cursor.isEmpty() && !"0".equals(cursor)) {
            from = sorted.size();
            for (int i = 0; i < sorted.size(); i++) {
                if (sorted.get(i).getString("createTime").equals(cursor)) { from = i + 1; break; }
            }
        }
        int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 15;
        return new ArrayList<>(sorted.subList(from, Math.min(sorted.size(), from + size)));
    }

    /** A shallow copy (fastjson's JSONObject(Map) would share the map). */
    private static JSONObject copy(JSONObject o) { return new JSONObject(new java.util.LinkedHashMap<>(o)); }

    private static String s(JSONObject p, String key) { return p.getString(key) == null ? "" : p.getString(key); }

    private JSONObject withUrl(JSONObject o, String... keys) {
        JSONObject copy = copy(o);
        for (String k : keys) if (copy.getString(k) != null && !copy.getString(k).startsWith("http")) copy.put(k, base + copy.getString(k));
        return copy;
    }

    private JSONObject user(String userId) throws ApiError {
        for (JSONObject u : users) if (u.getString("userId").equals(userId) && !"2".equals(u.getString("userStatus"))) return u;
        throw new ApiError(LOGIN_ERROR, "登录已失效，请重新登录");
    }

    private JSONObject userOrNull(String key, String value) {
        for (JSONObject u : users) if (value != null && value.equals(u.getString(key)) && !"2".equals(u.getString("userStatus"))) return u;
        return null;
    }

    /** Author fields that list replies carry: username, avatar, openId. */
    private JSONObject author(JSONObject target, String userId) {
        JSONObject u = userOrNull("userId", userId);
        target.put("username", u == null ? "已注销用户" : u.getString("username"));
        target.put("avatar", u == null ? "" : u.getString("avatar"));
        target.put("openId", u == null ? "" : u.getString("openId"));
        return target;
    }

    private void checkWords(String userId, String... texts) throws ApiError {
        if ("1".equals(user(userId).getString("userStatus"))) throw new ApiError(MUTED, "您已被禁言");
        for (String t : texts) for (Object w : seed.getJSONArray("sensitiveWords"))
            if (t != null && t.contains((String) w)) throw new ApiError(SENSITIVE, "内容包含敏感词");
    }

    private void energy(String userId, String rule) {
        JSONObject r = seed.getJSONObject("energyRules").getJSONObject(rule);
        JSONObject e = newItem(energies, "ueId");
        e.put("userId", userId);
        e.put("ueUserId", Long.parseLong(userId));
        e.put("ueBehaviorType", r.get("ueBehaviorType"));
        e.put("ueBehaviorName", r.get("ueBehaviorName"));
        e.put("ueType", 0);
        e.put("ueValue", r.get("ueValue"));
    }

    private int praiseCount(String type, String id) {
        return filter(praises, g -> g.getString("gpPraiseType").equals(type) && g.getString("gpRelevanceId").equals(id)).size();
    }

    private String praiseStatus(String type, String id, String userId) {
        return praises.stream().anyMatch(g -> g.getString("gpPraiseType").equals(type) && g.getString("gpRelevanceId").equals(id)
                && g.getString("gpUserId").equals(userId)) ? "1" : "0";
    }

    // ---------------------------------------------------------------- account and user

    private Object sendCode(JSONObject p) throws ApiError {
        String phone = p.getString("vcPhone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(FAIL, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    private void checkCode(String phone, String code) throws ApiError {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) throw new ApiError(FAIL, "验证码错误");
        smsCodes.remove(phone);
    }

    private Object login(JSONObject p) throws ApiError {
        JSONObject u;
        String phone = "";
        if ("0".equals(p.getString("loginType"))) {
            checkCode(p.getString("phone"), p.getString("code"));
            phone = p.getString("phone");
            u = userOrNull("phone", phone);
        } else if ("1".equals(p.getString("loginType")) && !s(p, "wxUnionId").isEmpty()) {
            u = userOrNull("wxUnionId", p.getString("wxUnionId"));
        } else if ("3".equals(p.getString("loginType")) && s(p, "identityToken").startsWith(CARRIER_TOKEN)) {
            // one-tap sign-in: the token of the carrier stand-in (stubs/android PhoneNumberAuthHelper) names the number
            phone = p.getString("identityToken").substring(CARRIER_TOKEN.length());
            u = userOrNull("phone", phone);
        } else {
            throw new ApiError(FAIL, "该登录方式不可用，请使用手机验证码登录");
        }
        if (u == null) {
            u = newItem(users, "userId");
            u.put("openId", "yj" + u.getString("userId"));
            u.put("phone", phone);
            u.put("wxOpenId", p.getString("wxMpOpenId"));
            u.put("wxUnionId", p.getString("wxUnionId"));
            // no nickname or avatar yet: the app leads a new user through NicknameActivity and ChoiceHeadActivity
            u.put("username", "");
            u.put("avatar", "");
            u.put("labelId", "");
            for (String k : new String[]{"fingerprintStatus", "noticeStatus", "systemMessageStatus", "chatStatus"}) u.put(k, "1");
            u.put("userStatus", "0");
            energy(u.getString("userId"), "register");
        }
        u.put("lastLoginTime", String.valueOf(System.currentTimeMillis()));
        u.put("lastLoginDate", date(System.currentTimeMillis()));
        return u;
    }

    private Object getUserInfo(JSONObject p) throws ApiError {
        JSONObject info = copy(user(p.getString("userId")));
        info.put("energyValue", String.valueOf(filter(energies, e -> e.getString("userId").equals(info.getString("userId")))
                .stream().mapToInt(e -> e.getIntValue("ueType") == 0 ? e.getIntValue("ueValue") : -e.getIntValue("ueValue")).sum()));
        info.put("userLabels", labelsOf(info));
        return info;
    }

    private List<JSONObject> labelsOf(JSONObject u) {
        List<String> ids = java.util.Arrays.asList(u.getString("labelId").split(","));
        return filter(seedList("labels"), l -> ids.contains(l.getString("ulId")));
    }

    private Object updateUserInfo(JSONObject p) throws ApiError {
        JSONObject u = user(p.getString("userId"));
        switch (p.getString("updateType")) {
            case "1": u.put("avatar", p.getString("avatar")); break;
            case "2": u.put("labelId", p.getString("labelId")); break;
            case "3":
                if (p.getString("username") == null || p.getString("username").trim().isEmpty()) throw new ApiError(FAIL, "昵称不能为空");
                checkWords(u.getString("userId"), p.getString("username"));
                u.put("username", p.getString("username"));
                break;
            case "4":
                JSONObject other = userOrNull("wxUnionId", p.getString("wxUnionId"));
                if (other != null && other != u) throw new ApiError(FAIL, "该微信已绑定其他账号");
                u.put("wxOpenId", p.getString("wxMpOpenId"));
                u.put("wxUnionId", p.getString("wxUnionId"));
                break;
            default: throw new ApiError(FAIL, "未知的修改类型");
        }
        return true;
    }

    private Object changePhone(JSONObject p) throws ApiError {
        JSONObject u = user(p.getString("userId"));
        checkCode(p.getString("phone"), p.getString("code"));
        JSONObject other = userOrNull("phone", p.getString("phone"));
        if (other != null && other != u) throw new ApiError(FAIL, "该手机号已绑定其他账号");
        u.put("phone", p.getString("phone"));
        return true;
    }

    private Object cancelAccount(JSONObject p) throws ApiError {
        user(p.getString("userId")).put("userStatus", "2");
        return true;
    }

    private Object openNotices(JSONObject p) throws ApiError {
        JSONObject u = user(p.getString("userId"));
        String[] keys = {null, "systemMessageStatus", "chatStatus", "noticeStatus"};
        int type = Integer.parseInt(p.getString("noticeType"));
        for (int i = 1; i < keys.length; i++) if (type == 0 || type == i) u.put(keys[i], p.getString("openType"));
        return true;
    }

    private Object getUserStatus(JSONObject p) throws ApiError {
        // type 1 asks about another user (a chat peer), whose userId the app sends as openId
        JSONObject u = p.getIntValue("type") == 1 ? userOrNull("userId", p.getString("openId"))
                : p.getString("openId") != null ? userOrNull("openId", p.getString("openId")) : userOrNull("userId", p.getString("userId"));
        if (u == null) throw new ApiError(LOGIN_ERROR, "登录已失效，请重新登录");
        if ("1".equals(u.getString("userStatus"))) throw new ApiError(MUTED, "您已被禁言");
        return true;
    }

    private Object getUserSame(JSONObject p) throws ApiError {
        List<JSONObject> mine = labelsOf(user(p.getString("fromUserId")));
        List<JSONObject> theirs = labelsOf(user(p.getString("toUserId")));
        List<String> same = mine.stream().filter(theirs::contains).map(l -> l.getString("ulLabelContent")).collect(Collectors.toList());
        JSONObject r = new JSONObject();
        r.put("lableName", String.join("、", same));
        r.put("lableNum", String.valueOf(same.size()));
        return r;
    }

    private Object getUserData(JSONObject p) throws ApiError {
        JSONObject u = user(p.getString("userId"));
        String id = u.getString("userId");
        List<JSONObject> data = new ArrayList<>();
        for (JSONObject m : filter(moods, m -> m.getString("mUserId").equals(id))) data.add(record(0, m.getString("mId"), m, moodRecord(m)));
        for (JSONObject q : filter(problems, q -> q.getString("pUserId").equals(id))) data.add(record(1, q.getString("pId"), q, q));
        for (JSONObject a : filter(answers, a -> a.getString("paUserId").equals(id))) data.add(record(2, a.getString("paId"), a, replyInfo(a.getString("paProblemId"), a)));
        data.add(record(3, id, u, null));
        for (JSONObject f : filter(feedbacks, f -> f.getString("fiUserId").equals(id))) {
            JSONObject text = new JSONObject();
            text.put("systemText", f.getString("fiContent"));
            data.add(record(4, f.getString("fiId"), f, text));
        }
        for (JSONObject s : filter(sentiments, s -> s.getString("userId").equals(id))) data.add(record(5, s.getString("msId"), s, s));
        for (JSONObject c : filter(comments, c -> c.getString("cReplyUserId").equals(id))) data.add(record(6, c.getString("cId"), c, commentRecord(c)));
        data.sort(newestFirst);
        JSONObject r = new JSONObject();
        r.put("problemCount", String.valueOf(filter(problems, q -> q.getString("pUserId").equals(id)).size()));
        r.put("messageCount", String.valueOf(data.stream().filter(d -> d.getIntValue("udDataType") == 2 || d.getIntValue("udDataType") == 6).count()));
        r.put("moodCount", String.valueOf(filter(moods, m -> m.getString("mUserId").equals(id)).size()));
        r.put("dateCount", String.valueOf((System.currentTimeMillis() - u.getLongValue("createTime")) / 86400000L + 1));
        long mindful = filter(records, d -> d.getString("userId").equals(id) && "1".equals(d.getString("mrStatus"))
                && "361780828763721728".equals(typeOf(meditation(d.getString("mId"))).getString("msId"))).size();
        r.put("meditationCount", String.valueOf(filter(records, d -> d.getString("userId").equals(id) && "1".equals(d.getString("mrStatus"))).size() - mindful));
        r.put("mindfulnessCount", String.valueOf(mindful));
        r.put("userData", data);
        r.put("user", getUserInfo(p));
        return r;
    }

    private static JSONObject record(int type, String relevanceId, JSONObject source, Object data) {
        JSONObject d = new JSONObject(true);
        d.put("udId", type + "-" + relevanceId);
        d.put("udDataType", type);
        d.put("udRelevanceId", relevanceId);
        d.put("udData", data == null ? "" : JSON.toJSONString(data));
        d.put("createDate", source.getString("createDate"));
        d.put("createTime", source.getLongValue("createTime"));
        return d;
    }

    /** Removes a user's own item of a dynamic-record type (0 mood, 1 question, 2 answer, 4 feedback, 5 experience, 6 comment). */
    private Object remove(String type, String id, String userId) throws ApiError {
        String[][] kinds = {{"mId", "mUserId"}, {"pId", "pUserId"}, {"paId", "paUserId"}, null, {"fiId", "fiUserId"}, {"msId", "userId"}, {"cId", "cReplyUserId"}};
        List<List<JSONObject>> lists = java.util.Arrays.asList(moods, problems, answers, null, feedbacks, sentiments, comments);
        int t = Integer.parseInt(type);
        if (t < 0 || t >= kinds.length || kinds[t] == null) throw new ApiError(FAIL, "不能删除该记录");
        JSONObject item = find(lists.get(t), kinds[t][0], id, null);
        if (!item.getString(kinds[t][1]).equals(userId)) throw new ApiError(FAIL, "只能删除自己的内容");
        lists.get(t).remove(item);
        if (t == 0) comments.removeIf(c -> c.getString("cRelationId").equals(id));
        if (t == 1) answers.removeIf(a -> a.getString("paProblemId").equals(id));
        return true;
    }

    private Object deleteUserData(JSONObject p) throws ApiError {
        return remove(p.getString("udDataType"), p.getString("udRelevanceId"), p.getString("udUserId"));
    }

    private Object addFeedback(JSONObject p) throws ApiError {
        user(p.getString("fiUserId"));
        if (p.getString("fiContent") == null || p.getString("fiContent").trim().isEmpty()) throw new ApiError(FAIL, "反馈内容不能为空");
        JSONObject f = newItem(feedbacks, "fiId");
        f.put("fiUserId", p.getString("fiUserId"));
        f.put("fiContent", p.getString("fiContent"));
        f.put("fiReadStatus", 0);
        f.put("replyFeedBacks", new JSONArray());
        return true;
    }

    private Object getNewestVersion(JSONObject p) {
        JSONObject v = withUrl(seed.getJSONObject("appVersion"), "vDownloadUrl");
        v.put("vUpdateStatus", compareVersions(v.getString("vAppVersion"), p.getString("version")) > 0 ? 1 : 0);
        return v;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Object getStsInfo(JSONObject p) {
        JSONObject sts = new JSONObject(true);
        sts.put("StatusCode", "200");
        sts.put("Expiration", date(System.currentTimeMillis() + 3600000L));
        sts.put("AccessKeyId", "STS." + id());
        sts.put("AccessKeySecret", Long.toHexString(random.nextLong()));
        sts.put("SecurityToken", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        return new Raw(sts);
    }

    // ---------------------------------------------------------------- praise, complaint, push messages

    private Object givePraise(JSONObject p) throws ApiError {
        String type = p.getString("gpPraiseType"), relId = p.getString("gpRelevanceId"), userId = p.getString("gpUserId");
        JSONObject owner = praiseTarget(type, relId);
        String ownerId = (String) owner.remove("ownerId");
        user(userId);
        boolean had = praises.removeIf(g -> g.getString("gpPraiseType").equals(type) && g.getString("gpRelevanceId").equals(relId)
                && g.getString("gpUserId").equals(userId));
        if (!had) {
            JSONObject g = newItem(praises, "gpId");
            g.put("gpPraiseType", type);
            g.put("gpRelevanceId", relId);
            g.put("gpUserId", userId);
            Object data;
            int relType = Integer.parseInt(type);
            if (relType == 0) { data = new JSONObject(); ((JSONObject) data).put("mood", moodRecord(owner)); }
            else if (relType == 1) data = replyInfo(relId, null);
            else if (relType == 2) data = replyInfo(owner.getString("paProblemId"), owner);
            else if (relType == 4) { data = new JSONObject(); ((JSONObject) data).put("meditationSentiment", owner); }
            else data = commentRecord(owner);
            push(ownerId, userId, "1", relType, relId, data, "");
        }
        return true;
    }

    /** The praised or reported item, with its author's id under "ownerId". */
    private JSONObject praiseTarget(String type, String relId) throws ApiError {
        String[][] kinds = {{"mId", "mUserId"}, {"pId", "pUserId"}, {"paId", "paUserId"}, null, {"msId", "userId"}, {"cId", "cReplyUserId"}};
        List<List<JSONObject>> lists = java.util.Arrays.asList(moods, problems, answers, null, sentiments, comments);
        int t = Integer.parseInt(type);
        if (t < 0 || t >= kinds.length || kinds[t] == null) throw new ApiError(FAIL, "不支持的类型");
        JSONObject item = copy(find(lists.get(t), kinds[t][0], relId, "内容已删除"));
        item.put("ownerId", item.getString(kinds[t][1]));
        return item;
    }

    private Object addComplaint(JSONObject p) throws ApiError {
        user(p.getString("userId"));
        // ucType: 0 mood, 1 help question, 2 chat peer (ucRelevanceId is the peer's user id), 3 experience, 4 mood comment
        String[] asPraiseType = {"0", "1", null, "4", "5"};
        String type = asPraiseType[Integer.parseInt(p.getString("ucType"))];
        String accused = type == null ? user(p.getString("ucRelevanceId")).getString("userId") : praiseTarget(type, p.getString("ucRelevanceId")).getString("ownerId");
        JSONObject c = newItem(complaints, "ucId");
        c.putAll(p);
        c.put("accusedUserId", accused);
        // "userId" is the reported user and the authToken only the request time: the request names no reporter,
        // so each complaint counts
        long count = complaints.stream().filter(x -> x.getString("accusedUserId").equals(accused)).count();
        if (count >= seed.getIntValue("muteAfterComplaints")) user(accused).put("userStatus", "1");
        return true;
    }

    private void push(String toUserId, String fromUserId, String pmType, int relType, String relId, Object data, String content) {
        if (toUserId.equals(fromUserId)) return;
        JSONObject to = userOrNull("userId", toUserId), from = userOrNull("userId", fromUserId);
        if (to == null || from == null) return;
        JSONObject m = newItem(pushes, "pmId");
        m.put("pmType", pmType);
        m.put("pmMessageType", pmType);
        m.put("pmStatus", 0);
        m.put("pmRelevanceType", relType);
        m.put("pmRelevanceId", relId);
        m.put("pmRelevanceData", JSON.toJSONString(data));
        m.put("pmMessageContent", content);
        m.put("toOpenId", to.getString("openId"));
        m.put("fromOpenId", from.getString("openId"));
        m.put("fromUserId", fromUserId);
    }

    private List<JSONObject> pushesFor(JSONObject p) {
        JSONObject u = p.getString("openId") != null ? userOrNull("openId", p.getString("openId"))
                : p.getString("pmToOpenId") != null ? userOrNull("openId", p.getString("pmToOpenId")) : userOrNull("userId", p.getString("userId"));
        String type = p.getString("type");
        return u == null ? new ArrayList<>() : filter(pushes, m -> m.getString("toOpenId").equals(u.getString("openId"))
                && ("2".equals(type) || m.getString("pmType").equals(type)));
    }

    private Object getPushMessages(JSONObject p) {
        return pushesFor(p).stream().sorted(newestFirst).map(m -> {
            JSONObject info = author(copy(m), m.getString("fromUserId"));
            info.put("userId", m.getString("fromUserId"));
            return info;
        }).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- moods

    private static JSONObject moodRecord(JSONObject m) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"mId", "mMoodTypeId", "mImage1Url", "mMoodStatus", "mMoodContent"}) r.put(k, m.get(k));
        return r;
    }

    private JSONObject commentRecord(JSONObject c) {
        JSONObject r = new JSONObject(true);
        r.put("comment", c);
        JSONObject mood = moods.stream().filter(m -> m.getString("mId").equals(c.getString("cRelationId"))).findFirst().orElse(new JSONObject());
        r.put("mood", moodRecord(mood));
        return r;
    }

    private JSONObject moodInfo(JSONObject m, String viewer) {
        JSONObject info = author(copy(m), m.getString("mUserId"));
        String mId = m.getString("mId");
        info.put("createTime", m.getString("createTime"));
        info.put("praiseCount", String.valueOf(praiseCount("0", mId)));
        info.put("praiseStatus", praiseStatus("0", mId, viewer));
        info.put("givePraiseUsers", filter(praises, g -> g.getString("gpPraiseType").equals("0") && g.getString("gpRelevanceId").equals(mId))
                .stream().sorted(newestFirst).map(g -> {
                    JSONObject a = new JSONObject();
                    a.put("gpUserId", g.getString("gpUserId"));
                    a.put("avatar", author(new JSONObject(), g.getString("gpUserId")).getString("avatar"));
                    return a;
                }).collect(Collectors.toList()));
        List<JSONObject> mine = filter(comments, c -> c.getString("cRelationId").equals(mId));
        info.put("commentCount", String.valueOf(mine.size()));
        info.put("comments", latestComments(mine));
        return info;
    }

    private List<JSONObject> latestComments(List<JSONObject> mine) {
        return mine.stream().sorted(newestFirst).limit(3).map(c -> {
            JSONObject s = new JSONObject();
            s.put("cId", c.getString("cId"));
            s.put("cContent", c.getString("cContent"));
            s.put("username", author(new JSONObject(), c.getString("cReplyUserId")).getString("username"));
            return s;
        }).collect(Collectors.toList());
    }

    private Object addMood(JSONObject p) throws ApiError {
        checkWords(p.getString("mUserId"), p.getString("mMoodContent"));
        JSONObject m = newItem(moods, "mId");
        for (String k : new String[]{"mUserId", "mMoodContent", "longitude", "latitude", "mMoodTypeId"}) m.put(k, p.getString(k));
        // The OSS SDK's public URLs drop the endpoint's port: pictures uploaded here are handed out at this server's address.
        List<String> pictures = new ArrayList<>();
        for (String url : s(p, "mImage1Url").split(",")) {
            java.net.URI u = java.net.URI.create(url.trim());
            pictures.add("127.0.0.1".equals(u.getHost()) && u.getPort() == -1 ? base + u.getRawPath().substring(1) : url.trim());
        }
        m.put("mImage1Url", String.join(",", pictures));
        m.put("mMoodStatus", m.getString("mImage1Url") == null || m.getString("mImage1Url").isEmpty() ? "1" : "2");
        energy(p.getString("mUserId"), "mood");
        JSONObject event = new JSONObject();
        event.put("distance", 0);
        event.put("mood", moodInfo(m, p.getString("mUserId")));
        return event;
    }

    private Object publishComment(JSONObject p) throws ApiError {
        JSONObject mood = find(moods, "mId", p.getString("relationId"), "该情绪已删除");
        checkWords(p.getString("cReplyUserId"), p.getString("cContent"));
        JSONObject c = newItem(comments, "cId");
        c.put("cRelationId", mood.getString("mId"));
        c.put("cReplyUserId", p.getString("cReplyUserId"));
        c.put("cContent", p.getString("cContent"));
        c.put("cType", p.getString("cType"));
        JSONObject to = userOrNull("openId", p.getString("toOpenId"));
        push(to == null ? mood.getString("mUserId") : to.getString("userId"), p.getString("cReplyUserId"), "0", 6, c.getString("cId"), commentRecord(c), c.getString("cContent"));
        return c.getString("cId");
    }

    private Object getComments(JSONObject p) {
        List<JSONObject> mine = filter(comments, c -> c.getString("cRelationId").equals(p.getString("cRelationId")));
        Comparator<JSONObject> order = "1".equals(p.getString("type"))
                ? Comparator.<JSONObject>comparingInt(c -> -praiseCount("5", c.getString("cId"))).thenComparing(newestFirst) : newestFirst;
        return page(mine.stream().sorted(order).collect(Collectors.toList()), p).stream().map(c -> {
            JSONObject info = author(copy(c), c.getString("cReplyUserId"));
            info.put("userId", c.getString("cReplyUserId"));
            info.put("createTime", c.getString("createTime"));
            info.put("praiseCount", String.valueOf(praiseCount("5", c.getString("cId"))));
            info.put("praiseStatus", praiseStatus("5", c.getString("cId"), p.getString("userId")));
            return info;
        }).collect(Collectors.toList());
    }

    private Object deleteComment(JSONObject p) throws ApiError {
        JSONObject c = find(comments, "cId", p.getString("cId"), null);
        remove("6", c.getString("cId"), p.getString("userId"));
        List<JSONObject> mine = filter(comments, x -> x.getString("cRelationId").equals(c.getString("cRelationId")));
        JSONObject r = new JSONObject();
        r.put("commentCount", mine.size());
        r.put("comments", latestComments(mine));
        return r;
    }

    // ---------------------------------------------------------------- help

    private JSONObject problemInfo(JSONObject q, String viewer) {
        JSONObject info = author(copy(q), q.getString("pUserId"));
        info.put("praiseCount", String.valueOf(praiseCount("1", q.getString("pId"))));
        info.put("praiseStatus", praiseStatus("1", q.getString("pId"), viewer));
        info.put("answerCount", String.valueOf(filter(answers, a -> a.getString("paProblemId").equals(q.getString("pId"))).size()));
        return info;
    }

    private JSONObject answerInfo(JSONObject a, String viewer) {
        JSONObject info = author(copy(a), a.getString("paUserId"));
        info.put("userId", a.getString("paUserId"));
        info.put("createTime", a.getString("createTime"));
        info.put("praiseCount", String.valueOf(praiseCount("2", a.getString("paId"))));
        info.put("praiseStatus", praiseStatus("2", a.getString("paId"), viewer));
        return info;
    }

    /** RecordReplyInfo: the question (with its status: 1 waiting, 2 answered) and the answer. */
    private JSONObject replyInfo(String pId, JSONObject answer) {
        JSONObject r = new JSONObject(true);
        JSONObject q = problems.stream().filter(x -> x.getString("pId").equals(pId)).findFirst().orElse(new JSONObject());
        JSONObject problem = copy(q);
        problem.put("pProblemStatus", answers.stream().anyMatch(a -> a.getString("paProblemId").equals(pId)) ? 2 : 1);
        r.put("problem", problem);
        r.put("problemAnswer", answer);
        return r;
    }

    private Object getHelpPercent(JSONObject p) {
        JSONObject r = new JSONObject();
        long answered = problems.stream().filter(q -> answers.stream().anyMatch(a -> a.getString("paProblemId").equals(q.getString("pId")))).count();
        r.put("percent", problems.isEmpty() ? "0" : String.valueOf(100 * answered / problems.size()));
        r.put("totalProblemCount", problems.size());
        return r;
    }

    private Object getHelpDetail(JSONObject p) throws ApiError {
        JSONObject q = find(problems, "pId", p.getString("pId"), "该求助已删除");
        q.put("pViewCount", String.valueOf(q.getIntValue("pViewCount") + 1));
        JSONObject info = problemInfo(q, p.getString("userId"));
        info.put("createTime", q.getString("createTime"));
        info.put("answerCount", info.getIntValue("answerCount"));
        return info;
    }

    private Object addHelp(JSONObject p) throws ApiError {
        checkWords(p.getString("pUserId"), p.getString("pProblemTitle"), p.getString("pProblemContent"));
        JSONObject q = newItem(problems, "pId");
        for (String k : new String[]{"pProblemTypeId", "pUserId", "pProblemTitle", "pProblemContent"}) q.put(k, p.getString(k));
        q.put("pViewCount", "0");
        return q.getString("pId");
    }

    private Object addAnswer(JSONObject p) throws ApiError {
        JSONObject q = find(problems, "pId", p.getString("paProblemId"), "该求助已删除");
        checkWords(p.getString("paUserId"), p.getString("paProblemAnswerContent"));
        JSONObject a = newItem(answers, "paId");
        for (String k : new String[]{"paUserId", "paProblemId", "paProblemAnswerContent"}) a.put(k, p.getString(k));
        energy(p.getString("paUserId"), "answer");
        push(q.getString("pUserId"), a.getString("paUserId"), "0", 3, q.getString("pId"), replyInfo(q.getString("pId"), a), a.getString("paProblemAnswerContent"));
        return a.getString("paId");
    }

    // ---------------------------------------------------------------- meditation and mindfulness

    private JSONObject meditation(String mId) {
        return seedList("meditations").stream().filter(m -> m.getString("mId").equals(mId)).findFirst().orElse(new JSONObject());
    }

    private JSONObject typeOf(JSONObject m) {
        return seedList("meditationTypes").stream().filter(t -> t.getString("mtId").equals(m.getString("mtId"))).findFirst().orElse(new JSONObject());
    }

    private JSONObject typeInfo(JSONObject t) {
        JSONObject info = copy(t);
        info.put("mtBackgroudUrl", base + "media/img/type-bg-" + t.getString("mtId") + ".png");
        info.put("mtPlayImageUrl", base + "media/img/type-play-" + t.getString("mtId") + ".png");
        return info;
    }

    private JSONObject meditationInfo(JSONObject m) {
        JSONObject info = copy(m);
        String mId = m.getString("mId");
        info.put("mtTitle", typeOf(m).getString("mtTitle"));
        info.put("mImageUrl", base + "media/img/meditation-" + mId + ".png");
        info.put("mIconUrl", base + "media/img/meditation-icon-" + mId + ".png");
        info.put("mMeditationUrl", base + "media/audio/" + mId + ".wav");
        info.put("mState", 0);
        info.put("lockStatus", m.getIntValue("mPayType"));
        info.put("playCount", records.stream().filter(r -> r.getString("mId").equals(mId)).map(r -> r.getString("userId")).distinct().count());
        JSONObject audio = new JSONObject();
        audio.put("maId", mId + "01");
        audio.put("mId", mId);
        audio.put("maMeditationAudioUrl", base + "media/audio/" + mId + ".wav");
        audio.put("updateTime", "1");
        info.put("meditationAudios", java.util.Collections.singletonList(audio));
        return info;
    }

    private Object getShareInfo(JSONObject p) throws ApiError {
        JSONObject t = find(seedList("meditationTypes"), "mtId", p.getString("mtId"), null);
        JSONObject share = new JSONObject();
        share.put("mtShareText", t.getString("mtShareText"));
        share.put("mtShareUrl", base + "share/meditation/" + t.getString("mtId"));
        return share;
    }

    /** The most played mindfulness meditation, with mrTime the part of the day (1 morning, 3 noon, 2 afternoon, 4 evening). */
    private Object getRecommend(JSONObject p) {
        JSONObject best = seedList("meditations").stream().filter(m -> "361780828763721728".equals(typeOf(m).getString("msId")))
                .map(this::meditationInfo).max(Comparator.comparingLong(m -> m.getLongValue("playCount"))).orElse(null);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (best != null) best.put("mrTime", hour >= 5 && hour < 11 ? 1 : hour >= 11 && hour < 13 ? 3 : hour >= 13 && hour < 18 ? 2 : 4);
        return best;
    }

    private int completed(String userId, String mId) {
        return filter(records, r -> r.getString("userId").equals(userId) && r.getString("mId").equals(mId) && "1".equals(r.getString("mrStatus"))).size();
    }

    private Object addRecord(JSONObject p) throws ApiError {
        user(p.getString("userId"));
        if (meditation(p.getString("mId")).isEmpty()) throw new ApiError(FAIL, "冥想不存在");
        JSONObject r = newItem(records, "mrId");
        for (String k : new String[]{"userId", "mId", "mrStatus"}) r.put(k, p.getString(k));
        if ("1".equals(r.getString("mrStatus"))) energy(p.getString("userId"), "meditation");
        return true;
    }

    private Object getSentiments(JSONObject p) {
        String mId = p.getString("mId");
        List<JSONObject> list = filter(sentiments, s -> mId == null || mId.isEmpty() || "0".equals(mId) || s.getString("mId").equals(mId));
        Comparator<JSONObject> order = "1".equals(p.getString("type"))
                ? Comparator.<JSONObject>comparingInt(s -> -praiseCount("4", s.getString("msId"))).thenComparing(newestFirst) : newestFirst;
        return page(list.stream().sorted(order).collect(Collectors.toList()), p).stream().map(s -> {
            JSONObject info = author(copy(s), s.getString("userId"));
            info.put("praiseCount", String.valueOf(praiseCount("4", s.getString("msId"))));
            info.put("praiseStatus", praiseStatus("4", s.getString("msId"), p.getString("userId")));
            return info;
        }).collect(Collectors.toList());
    }

    private Object publishSentiment(JSONObject p) throws ApiError {
        checkWords(p.getString("userId"), p.getString("msContent"));
        JSONObject m = meditation(p.getString("mId"));
        if (m.isEmpty()) throw new ApiError(FAIL, "冥想不存在");
        JSONObject s = newItem(sentiments, "msId");
        s.put("mId", m.getString("mId"));
        s.put("userId", p.getString("userId"));
        s.put("msContent", p.getString("msContent"));
        s.put("msCount", String.valueOf(completed(p.getString("userId"), m.getString("mId"))));
        s.put("mTitle", m.getString("mTitle"));
        energy(p.getString("userId"), "experience");
        return true;
    }

    // ---------------------------------------------------------------- membership and orders (nothing is ever paid)

    private Object getMemberInfo(JSONObject p) throws ApiError {
        JSONObject u = user(p.getString("userId"));
        JSONObject info = new JSONObject();
        info.put("username", u.getString("username"));
        info.put("avatar", u.getString("avatar"));
        List<JSONObject> paid = filter(orders, o -> o.getString("userId").equals(u.getString("userId")) && "paid".equals(o.getString("status")));
        long end = paid.stream().mapToLong(o -> o.getLongValue("effectiveEnd")).max().orElse(0);
        info.put("memberStatus", end > System.currentTimeMillis() ? "1" : "0");
        info.put("effectiveStartDate", paid.isEmpty() ? "" : date(paid.get(0).getLongValue("effectiveStart")));
        info.put("effectiveEndDate", end == 0 ? "" : date(end));
        return info;
    }

    private JSONObject newOrder(JSONObject p) throws ApiError {
        user(p.getString("userId"));
        JSONObject plan = find(seedList("memberPlans"), "mpId", p.getString("bizId"), null);
        JSONObject o = newItem(orders, "orderId");
        o.put("userId", p.getString("userId"));
        o.put("bizId", plan.getString("mpId"));
        o.put("bizType", p.getString("bizType"));
        o.put("amount", plan.getString("mpPayPrice"));
        o.put("status", "unpaid");
        return o;
    }

    private Object wxOrder(JSONObject p) throws Exception {
        JSONObject o = newOrder(p);
        JSONObject wx = new JSONObject(true);
        wx.put("partnerid", "local");
        wx.put("prepayid", "wx" + o.getString("orderId"));
        wx.put("noncestr", Long.toHexString(random.nextLong()));
        wx.put("timestamp", String.valueOf(o.getLongValue("createTime") / 1000));
        // Real WeChat Pay app parameters carry appid and package, and the sign is the uppercase
        // MD5 of the fields sorted by name as key=value pairs joined by "&", with "&key=" and the
        // merchant key at the end. Here there is no appid or package, and the sign is an MD5 of
        // the JSON text of the fields built so far.
        wx.put("sign", CryptoUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(wx.toJSONString().getBytes(StandardCharsets.UTF_8)), true));
        return wx;
    }

    private Object alipayOrder(JSONObject p) throws ApiError {
        JSONObject o = newOrder(p);
        // A real Alipay app order string is URL-encoded and carries app_id, method, charset,
        // sign_type, timestamp, version and biz_content, with an RSA sign over them. This one has
        // only three plain pairs and no signature.
        return "out_trade_no=" + o.getString("orderId") + "&total_amount=" + o.getString("amount") + "&subject=member-" + o.getString("bizId");
    }
}
