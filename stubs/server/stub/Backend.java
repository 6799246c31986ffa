package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's backend and UpYun's form upload, working on their own state: an org.json tree read
 * from seed.json at start and on {@link #reset()} (tables of rows with an "id"; rows that belong
 * to a user carry "userId"; amounts are in cents; a row's "daysAgo" becomes its "createTs"). Every
 * reply is computed from that state.
 * <p>
 * Replies: {@code {"isOk":true,"msg":..,"res":..}}; failures {@code {"isOk":false,"msg":..,
 * "needWarnLogin":false}} (several screens read needWarnLogin with getBoolean). The session is the
 * device's last login (the app keeps cookies per host, and its hosts differ per screen): doLogin sets
 * the current user, doLogout clears it; member paths without one answer
 * {@code {"isOk":false,"msg":"请先登录","needWarnLogin":true}}, which the screens turn into the login
 * step.
 * <p>
 * UpYun: saveFileSignature issues a base64 policy (bucket, expiration, save-key, allow-file-type)
 * and its HMAC-SHA256 (hex) under the server's secret. The code names one backend host per upload
 * screen and one bucket per screen; config.buckets maps the host that asks to the bucket that
 * screen uploads to. POST /&lt;bucket&gt; checks signature, bucket, expiry, file and type, keeps the
 * bytes and answers {@code {"code":200,"message":"ok","url":"/path"}}; GET of a kept path answers
 * the bytes on any host (the screens prefix their CDN host). Seeded picture URLs are kept as small
 * PNGs, and the latest version's download file as placeholder bytes.
 * <p>
 * For tests and runs (through {@link StubServer#state()}): {@link #captcha()}, {@link #smsCode},
 * {@link #currentUser()}, {@link #user}, {@link #find}, {@link #set} (the backend staff's moves:
 * account review, mission and order states), {@link #signIn}, {@link #file}, {@link #data()}, {@link #answer}.
 */
public final class Backend {

    /** An HTTP reply. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private interface Call {
        Object run(Request q, JSONObject user) throws Exception;
    }

    private static final String[] TABLES = {"users", "accounts", "photos", "notices", "moneyLog", "flowMissions",
            "buyerShows", "accepts", "trials", "orders", "apps", "devices", "feedback", "withdrawals", "checkIns"};
    private static final String BAD_MOBILE = "请输入正确的手机号";
    private static final Map<Integer, String> FLOW_STATUS = names(0, "可领取", 2, "待完成", 4, "待审核", 8, "审核通过",
            16, "审核不通过", 64, "商家审核不通过");
    private static final Map<Integer, String> ACCEPT_STATUS = names(3, "已接手", 4, "旺旺待审核", 5, "已通过审核",
            6, "任务结束", 7, "已冻结", 240, "投诉处理中", 241, "已关闭");
    private static final Map<Integer, String> ORDER_STATUS = names(1, "待上传浏览截图", 2, "浏览截图待重新提交",
            4, "等待抽奖", 8, "未获得抽奖资格", 16, "未中奖", 32, "已中奖，待提交订单", 40, "订单已提交，待提交评价",
            64, "订单待重新提交", 128, "评价待重新提交", 256, "卖家已通过", 512, "未提交关闭", 1024, "已取消");

    private final File seed;
    private final Map<String, Call> open = new HashMap<>();
    private final Map<String, Call> member = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Reply> answers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JSONObject db;

    Backend(File seed) {
        this.seed = seed;
        routes();
        reset();
    }

    // ---- for tests and runs ----

    /** Back to the seed state: no one logged in, no codes, only the seeded files. */
    public synchronized void reset() {
        try {
            db = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            files.clear();
            answers.clear();
            for (String table : TABLES) {
                if (!db.has(table)) {
                    db.put(table, new JSONArray());
                }
            }
            db.put("sms", new JSONObject()).put("currentUserId", 0).remove("captcha");
            seedWalk(db, System.currentTimeMillis());
            JSONObject version = config().getJSONObject("version");
            byte[] apk = new byte[version.optInt("apkSize", 32768)];
            byte[] text = "cbclient stub apk\n".getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < apk.length; i++) {
                apk[i] = text[i % text.length];
            }
            files.put(pathOf(version.getString("downloadUrl")), apk);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + seed, e);
        }
    }

    /** The code of the captcha served last, or null when none is pending. */
    public synchronized String captcha() {
        return db.optString("captcha", null);
    }

    /** The last SMS code sent to the phone and not used yet, or null. */
    public synchronized String smsCode(String phone) {
        return db.optJSONObject("sms").optString(phone, null);
    }

    /** The logged-in user's row (live), or null. */
    public synchronized JSONObject currentUser() {
        return find("users", db.optLong("currentUserId"));
    }

    /** The user with this phone number (live row), or null. */
    public synchronized JSONObject user(String mobile) {
        return first("users", r -> r.optString("mobile").equals(mobile));
    }

    /** The row with this id in a table (live), or null. */
    public synchronized JSONObject find(String table, long id) {
        return first(table, r -> r.optLong("id") == id);
    }

    /** Sets one field of a row, as the backend's staff would (e.g. "orders", 502, "status", 32). */
    public synchronized void set(String table, long id, String field, Object value) {
        try {
            find(table, id).put(field, value);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException(table + " " + id, e);
        }
    }

    /** Makes the user with this phone the current login, as doLogin does. */
    public synchronized void signIn(String mobile) {
        try {
            db.put("currentUserId", user(mobile).getLong("id"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(mobile, e);
        }
    }

    /** The bytes kept at a path (uploaded or seeded), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** The whole state tree (live). */
    public synchronized JSONObject data() {
        return db;
    }

    /** Until reset, or a null body, requests to this path get this status and body instead of their reply (a server error, a garbled body). */
    public synchronized void answer(String path, int status, String body) {
        if (body == null) {
            answers.remove(path);
        } else {
            answers.put(path, new Reply(status, "text/plain", body.getBytes(StandardCharsets.UTF_8)));
        }
    }

    // ---- dispatch ----

    synchronized Reply handle(Request q) {
        try {
            if (answers.containsKey(q.path)) {
                return answers.get(q.path);
            }
            JSONObject u = currentUser();
            Call call = open.get(q.path);
            if (call == null && member.containsKey(q.path)) {
                call = u != null ? member.get(q.path)
                        : (r, x) -> obj("isOk", false, "msg", "请先登录", "needWarnLogin", true);
            }
            if (call != null) {
                Object result = call.run(q, u);
                return result instanceof Reply ? (Reply) result : json(200, result);
            }
            String bucket = q.path.substring(1);
            for (Iterator<String> it = config().getJSONObject("buckets").keys(); it.hasNext(); ) {
                if (config().getJSONObject("buckets").getString(it.next()).equals(bucket)) {
                    return upload(q, bucket);
                }
            }
            byte[] file = files.get(q.path);
            if (file != null && q.method.equals("GET")) {
                return new Reply(200, contentType(q.path, file), file);
            }
            return new Reply(404, "text/plain", ("not found: " + q.path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void routes() {
        open.put("/captcha", (q, u) -> captchaImage());
        open.put("/Login/doLogin", (q, u) -> login(q));
        open.put("/Login/doLogout", (q, u) -> {
            db.put("currentUserId", 0);
            return ok("退出成功");
        });
        open.put("/Login/getResetPwdSmsCode", (q, u) -> user(q.get("mobile")) == null ? fail("该手机号未注册") : sms(q.get("mobile")));
        open.put("/Login/resetPwd", (q, u) -> resetPassword(q));
        open.put("/login/getRegisterSmsCode", (q, u) -> !mobileOk(q.get("mobile")) ? fail(BAD_MOBILE)
                : user(q.get("mobile")) != null ? fail("该手机号已注册") : sms(q.get("mobile")));
        open.put("/login/doRegister", (q, u) -> register(q));
        open.put("/NoticeController/saveDevice", this::saveDevice);
        open.put("/VersionController/checkUpdate", (q, u) -> checkUpdate(q));
        open.put("/AppItemController/getAppLists", (q, u) -> appList(q));
        open.put("/CommonController/saveFileSignature", (q, u) -> signature(q));

        member.put("/UserProfileController/getProfile", (q, u) -> ok("", obj("userName", u.getString("name"),
                "mobile", u.getString("mobile"), "inviteCode", u.getString("inviteCode"), "money", u.optLong("money"))));
        member.put("/UserProfileController/modifyPwd", this::modifyPassword);
        member.put("/UserProfileController/getBindMobileSms", (q, u) -> bindMobile(q, u, false));
        member.put("/UserProfileController/bindMobile", (q, u) -> bindMobile(q, u, true));
        member.put("/UserProfileController/listPhotos", (q, u) -> ok("", list(mine("photos", u), "id", "img")));
        member.put("/UserProfileController/updateUserPhotos", this::updatePhotos);
        member.put("/ContactController/listQQ", (q, u) -> ok("", jsonList(u.optJSONArray("qqs"))));
        member.put("/ContactController/saveContactQQ", this::saveQq);
        member.put("/TbAccountController/allAccount", (q, u) -> ok("", list(mine("accounts", u), "id", "name", "status", "fixed")));
        member.put("/TbAccountController/effectiveAccount", (q, u) -> ok("", list(approved(u), "id", "name")));
        member.put("/TbAccountController/getDefault", (q, u) -> defaultAccount(u) == null ? fail("未设置默认淘宝账号")
                : ok("", pick(defaultAccount(u), "id", "name")));
        member.put("/TbAccountController/setDefault", this::setDefault);
        member.put("/TbAccountController/bindAccount", this::bindAccount);
        member.put("/NetflowMissionController/availableMissions", this::flowAvailable);
        member.put("/NetflowMissionController/takeMission", this::flowTake);
        member.put("/NetflowMissionController/viewTakenMission", this::flowView);
        member.put("/NetflowMissionController/submitMission", this::flowSubmit);
        member.put("/NetflowMissionController/cancelAccept", this::cancelAccept);
        member.put("/NetflowMissionController/myMissions", this::flowMine);
        member.put("/NetflowMissionController/countMissions", this::flowCount);
        member.put("/BuyerShowMissionController/availableMissions", this::showAvailable);
        member.put("/BuyerShowMissionController/joinMission", this::showJoin);
        member.put("/BuyerShowMissionController/searchAccepts", this::showAccepts);
        member.put("/BuyerShowMissionController/getAccept", this::showAccept);
        member.put("/BuyerShowMissionController/finishMission", (q, u) -> showMove(q, u, "finish"));
        member.put("/BuyerShowMissionController/buyerCancelMission", (q, u) -> showMove(q, u, "cancel"));
        member.put("/BuyerShowMissionController/buyerComplain", (q, u) -> showMove(q, u, "complain"));
        member.put("/FreeTrialController/availableTrials", this::trialsAvailable);
        member.put("/FreeTrialController/showClientTrial", this::trialShow);
        member.put("/FreeTrialController/applyTrial", this::trialApply);
        member.put("/FreeTrialController/queryUserApplyOrders", this::ordersMine);
        member.put("/FreeTrialController/showApplyOrderDetail", this::orderShow);
        member.put("/FreeTrialController/uploadViewImgs", this::orderViewImages);
        member.put("/FreeTrialController/uploadPrizeImgs", this::orderPrizeImages);
        member.put("/FinanceController/queryUserBalance", (q, u) -> ok("", obj("money", u.optLong("money"))));
        member.put("/FinanceController/withdrawal", this::withdraw);
        member.put("/FinanceController/getSmsCode", (q, u) -> sms(u.getString("mobile")));
        member.put("/FinanceController/setPassword", this::setPayPassword);
        member.put("/FinanceController/userMoneyEditLog", this::moneyLog);
        member.put("/NoticeController/listNotice", (q, u) -> ok("", page(list(newestFirst(mine("notices", u)),
                "id", "createTs", "title", "msg"), q)));
        member.put("/NoticeController/deleteOne", this::deleteNotice);
        member.put("/FeedbackController/feed", this::feedback);
        member.put("/DailyActivityController/checkIn", this::checkIn);
    }

    // ---- account ----

    private Reply captchaImage() throws JSONException {
        String code = String.format("%04d", random.nextInt(10000));
        db.put("captcha", code);
        return new Reply(200, "image/png", Png.digits(code));
    }

    private JSONObject login(Request q) throws JSONException {
        String captcha = captcha();
        if (captcha == null || !captcha.equalsIgnoreCase(q.get("captcha"))) {
            return fail("验证码错误");
        }
        JSONObject u = user(q.get("mobile"));
        if (u == null || !u.getString("password").equals(q.get("password"))) {
            return fail("手机号或密码错误");
        }
        db.remove("captcha");
        db.put("currentUserId", u.getLong("id"));
        return ok("登录成功", obj("userName", u.getString("name"), "inviteCode", u.getString("inviteCode")));
    }

    private JSONObject register(Request q) throws JSONException {
        String mobile = q.get("mobile");
        String password = q.get("password");
        String invite = q.get("inviteCode");
        if (!mobileOk(mobile)) {
            return fail(BAD_MOBILE);
        }
        if (user(mobile) != null) {
            return fail("该手机号已注册");
        }
        String problem = passwordProblem(password, q.get("rePassword"));
        if (problem != null) {
            return fail(problem);
        }
        JSONObject inviter = empty(invite) ? null : first("users", r -> r.optString("inviteCode").equalsIgnoreCase(invite));
        if (!empty(invite) && inviter == null) {
            return fail("邀请码不存在");
        }
        if (!useSms(mobile, q.get("smsCode"))) {
            return fail("验证码错误");
        }
        insert("users", obj("mobile", mobile, "password", password, "name", mobile, "inviteCode", newInviteCode(),
                "invitedBy", inviter == null ? 0 : inviter.getLong("id"), "money", 0, "payPassword", "",
                "qqs", new JSONArray(), "imsi", q.get("imsi"), "gateway", q.get("gateway"), "mac", q.get("mac")));
        return ok("注册成功");
    }

    private JSONObject resetPassword(Request q) throws JSONException {
        JSONObject u = user(q.get("mobile"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        String problem = passwordProblem(q.get("password"), q.get("rePassword"));
        if (problem != null) {
            return fail(problem);
        }
        if (!useSms(u.getString("mobile"), q.get("smsCode"))) {
            return fail("验证码错误");
        }
        u.put("password", q.get("password"));
        return ok("密码重置成功");
    }

    private JSONObject modifyPassword(Request q, JSONObject u) throws JSONException {
        if (!u.getString("password").equals(q.get("oldPassword"))) {
            return fail("原密码错误");
        }
        String problem = passwordProblem(q.get("password"), q.get("rePassword"));
        if (problem != null) {
            return fail(problem);
        }
        u.put("password", q.get("password"));
        return ok("密码修改成功");
    }

    /** getBindMobileSms (send) and bindMobile (check the code and bind). */
    private JSONObject bindMobile(Request q, JSONObject u, boolean bind) throws JSONException {
        String mobile = q.get("mobile");
        if (!mobileOk(mobile)) {
            return fail(BAD_MOBILE);
        }
        JSONObject other = user(mobile);
        if (other != null && other.getLong("id") != u.getLong("id")) {
            return fail("该手机号已被绑定");
        }
        if (!bind) {
            return sms(mobile);
        }
        if (!useSms(mobile, q.get("smsCode"))) {
            return fail("验证码错误");
        }
        u.put("mobile", mobile);
        return ok("手机绑定成功");
    }

    private JSONObject updatePhotos(Request q, JSONObject u) throws JSONException {
        List<String> added = q.list("addPhotos");
        for (String url : added) {
            if (!files.containsKey(pathOf(url))) {
                return fail("图片不存在，请重新上传");
            }
        }
        for (String id : q.list("delIds")) {
            JSONObject photo = mine("photos", u, parseLong(id));
            if (photo != null) {
                delete("photos", photo);
            }
        }
        for (String url : added) {
            insert("photos", obj("userId", u.getLong("id"), "img", url));
        }
        return ok("保存成功");
    }

    private JSONObject saveQq(Request q, JSONObject u) throws JSONException {
        String[] qqs = String.valueOf(q.get("qqs")).trim().split("[,，\\s]+");
        for (String qq : qqs) {
            if (!qq.matches("\\d{5,12}")) {
                return fail("请输入正确的QQ号");
            }
        }
        u.put("qqs", new JSONArray(Arrays.asList(qqs)));
        return ok("保存成功");
    }

    // ---- Taobao accounts (status 1 in review, 2 approved, 3 refused; "fixed" = the default) ----

    private List<JSONObject> approved(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : mine("accounts", u)) {
            if (a.optInt("status") == 2) {
                out.add(a);
            }
        }
        return out;
    }

    private JSONObject approved(JSONObject u, long id) {
        JSONObject a = mine("accounts", u, id);
        return a != null && a.optInt("status") == 2 ? a : null;
    }

    private JSONObject defaultAccount(JSONObject u) {
        for (JSONObject a : approved(u)) {
            if (a.optBoolean("fixed")) {
                return a;
            }
        }
        return null;
    }

    private JSONObject setDefault(Request q, JSONObject u) throws JSONException {
        JSONObject chosen = approved(u, q.getLong("id", -1));
        if (chosen == null) {
            return fail("该淘宝账号不可用");
        }
        for (JSONObject a : mine("accounts", u)) {
            a.put("fixed", a == chosen);
        }
        return ok("设置成功");
    }

    private JSONObject bindAccount(Request q, JSONObject u) throws JSONException {
        String name = q.get("name");
        if (empty(name)) {
            return fail("请输入淘宝账号");
        }
        if (!files.containsKey(pathOf(q.get("imgPath")))) {
            return fail("请上传淘宝账号截图");
        }
        if (first("accounts", a -> a.optString("name").equals(name) && a.optInt("status") != 3) != null) {
            return fail("该淘宝账号已被绑定");
        }
        insert("accounts", obj("userId", u.getLong("id"), "name", name, "status", 1, "fixed", false,
                "imgPath", q.get("imgPath")));
        return ok("提交成功，等待审核");
    }

    // ---- flow missions (status 0 free, 2 taken, 4 checking, 8 passed, 16 / 64 refused) ----

    private JSONObject flowAvailable(Request q, JSONObject u) throws JSONException {
        long accountId = q.getLong("accountId", -1);
        if (accountId != -1 && approved(u, accountId) == null) {
            return fail("淘宝账号不可用，请重新选择");
        }
        return ok("", list(rows("flowMissions", m -> m.optInt("status") == 0),
                "id", "viewTypeStr", "ownCoin", "itemImgPath", "itemTitle", "shopName", "itemPrice", "type", "sort"));
    }

    private JSONObject flowTake(Request q, JSONObject u) throws JSONException {
        JSONObject m = find("flowMissions", q.getLong("id", -1));
        if (m == null) {
            return fail("任务不存在");
        }
        if (m.optInt("status") != 0) {
            return fail("任务已被领取");
        }
        JSONObject account = approved(u, q.getLong("accountId", -1));
        if (account == null) {
            account = defaultAccount(u);
        }
        if (account == null) {
            return fail("请先绑定淘宝账号并通过审核");
        }
        m.put("status", 2).put("userId", u.getLong("id")).put("accountId", account.getLong("id")).put("takenTs", now());
        return ok("接任务成功");
    }

    private JSONObject flowView(Request q, JSONObject u) throws JSONException {
        JSONObject m = mine("flowMissions", u, q.getLong("id", -1));
        if (m == null) {
            return fail("任务不存在");
        }
        JSONObject res = pick(m, "id", "type", "viewTypeStr", "ownCoin", "itemImgPath", "itemTitle", "itemTitle2",
                "shopName", "itemPrice", "sort", "searchWord", "sellerLocation", "startSearchPrice", "endSearchPrice",
                "compare", "require", "discountMarkStr");
        JSONObject account = find("accounts", m.optLong("accountId"));
        return ok("", res.put("tbAccountName", account == null ? null : account.getString("name")));
    }

    private JSONObject flowSubmit(Request q, JSONObject u) throws JSONException {
        JSONObject m = mine("flowMissions", u, q.getLong("id", -1));
        if (m == null || m.optInt("status") != 2) {
            return fail("任务不存在或已提交");
        }
        List<String> images = q.list("imgs");
        if (images.isEmpty()) {
            return fail("请上传任务截图");
        }
        m.put("imgs", new JSONArray(images)).put("status", 4).put("submitTs", now());
        return ok("提交成功，等待审核");
    }

    /** Gives back a taken flow mission; the trial screen sends its order id here too (order cancelled). */
    private JSONObject cancelAccept(Request q, JSONObject u) throws JSONException {
        long id = q.getLong("id", -1);
        JSONObject m = mine("flowMissions", u, id);
        if (m != null && m.optInt("status") == 2) {
            m.put("status", 0);
            m.remove("userId");
            m.remove("accountId");
            m.remove("takenTs");
            return ok("取消任务成功");
        }
        JSONObject order = mine("orders", u, id);
        if (order != null && !Arrays.asList(8, 16, 256, 512, 1024).contains(order.optInt("status"))) {
            order.put("status", 1024);
            return ok("取消任务成功");
        }
        return fail("该任务不能取消");
    }

    private JSONObject flowMine(Request q, JSONObject u) throws JSONException {
        long status = q.getLong("status", -1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : mine("flowMissions", u)) {
            // The failed list (status 16) also holds the rejected rows (64) that the task tab counts with it.
            if (status == -1 || m.optInt("status") == status || status == 16 && m.optInt("status") == 64) {
                rows.add(pick(m, "id", "viewTypeStr", "ownCoin", "itemImgPath", "remark", "adminRemark")
                        .put("status", m.optInt("status")).put("statusStr", FLOW_STATUS.get(m.optInt("status"))));
            }
        }
        return ok("", page(rows, q));
    }

    private JSONObject flowCount(Request q, JSONObject u) throws JSONException {
        JSONObject res = new JSONObject();
        for (int status : new int[] {2, 4, 8, 16, 64}) {
            res.put(String.valueOf(status), rows("flowMissions",
                    m -> m.optLong("userId") == u.optLong("id") && m.optInt("status") == status).size());
        }
        return ok("", res);
    }

    // ---- buyer-show missions and their accepts (status 3..7, 240, 241; "finished" = 买家已完成). The app names
    // an accept by its mission's id (BundingWWActivity's "id" comes from both the mission list and searchAccepts).
    // Joining from the list with the id alone gives 3 (QQ and account still to bind); with buyerQQ and accountId, 4. ----

    private boolean hasRoom(JSONObject mission) {
        return rows("accepts", a -> a.optLong("missionId") == mission.optLong("id") && a.optInt("status") != 241).size()
                < mission.optInt("maxAccept", 1);
    }

    private boolean joined(JSONObject u, JSONObject mission) {
        return accepted(u, mission.optLong("id")) != null;
    }

    private JSONObject accepted(JSONObject u, long missionId) {
        return first("accepts", a -> a.optLong("missionId") == missionId && a.optLong("userId") == u.optLong("id"));
    }

    private static String acceptStatus(JSONObject a) {
        return a.optInt("status") == 5 && a.optBoolean("finished") ? "买家已完成" : ACCEPT_STATUS.get(a.optInt("status"));
    }

    private JSONObject showAvailable(Request q, JSONObject u) throws JSONException {
        return ok("", page(list(rows("buyerShows", m -> hasRoom(m) && !joined(u, m)),
                "id", "basicBonus", "sendBack", "itemPrice", "detail"), q));
    }

    private JSONObject showJoin(Request q, JSONObject u) throws JSONException {
        JSONObject m = find("buyerShows", q.getLong("id", -1));
        if (m == null) {
            return fail("任务不存在");
        }
        JSONObject taken = accepted(u, m.getLong("id"));
        if (taken != null && (taken.optInt("status") != 3 || q.get("accountId") == null)) {
            return fail("您已接过该任务");
        }
        if (taken == null && !hasRoom(m)) {
            return fail("任务名额已满");
        }
        JSONArray qqs = u.optJSONArray("qqs");
        String qq = q.get("buyerQQ");
        if (qqs == null || qqs.length() == 0) {
            return fail("请先绑定QQ");
        }
        if (empty(qq)) {
            qq = qqs.getString(0);
        } else if (!contains(qqs, qq)) {
            return fail("该QQ未绑定");
        }
        JSONObject account = q.get("accountId") != null ? approved(u, q.getLong("accountId", -1))
                : defaultAccount(u) != null ? defaultAccount(u) : approved(u).stream().findFirst().orElse(null);
        if (account == null) {
            return fail("请先绑定淘宝账号并通过审核");
        }
        if (mine("photos", u).isEmpty()) {
            return fail("尚未上传个人照片或者审核未通过，不能接手买家秀任务");
        }
        if (taken != null) {
            taken.put("accountId", account.getLong("id")).put("buyerQQ", qq).put("status", 4);
            return ok("提交成功，等待旺旺审核");
        }
        insert("accepts", obj("missionId", m.getLong("id"), "userId", u.getLong("id"), "accountId", account.getLong("id"),
                "buyerQQ", qq, "status", q.get("accountId") != null ? 4 : 3, "finished", false));
        return ok("接任务成功");
    }

    private JSONObject showAccepts(Request q, JSONObject u) throws JSONException {
        long status = q.getLong("status", -1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : newestFirst(mine("accepts", u))) {
            if (status != -1 && a.optInt("status") != status) {
                continue;
            }
            JSONObject row = obj("id", a.getLong("missionId"), "missionStatus", a.optInt("status"),
                    "missionStatusStr", acceptStatus(a), "basicBonus", find("buyerShows", a.optLong("missionId")).optLong("basicBonus"));
            if (a.optInt("status") == 3) {
                long left = a.optLong("createTs") + config().optLong("bindMinutes", 30) * 60_000L - now();
                row.put("restBindTsStr", left > 0 ? "剩余" + (left / 60_000L + 1) + "分钟" : "已超时");
            }
            rows.add(row);
        }
        return ok("", page(rows, q));
    }

    private JSONObject showAccept(Request q, JSONObject u) throws JSONException {
        JSONObject a = accepted(u, q.getLong("id", -1));
        if (a == null) {
            return fail("任务不存在");
        }
        JSONObject res = pick(find("buyerShows", a.optLong("missionId")), "detail", "itemPrice", "sellerQQ",
                "compareItemNum", "viewTimeMinute", "viewOtherNum", "chattingType", "sendBack", "basicBonus");
        JSONObject account = find("accounts", a.optLong("accountId"));
        return ok("", res.put("id", a.getLong("missionId")).put("missionStatus", a.optInt("status"))
                .put("missionStatusStr", acceptStatus(a)).put("buyerWangwang", account == null ? null : account.getString("name")));
    }

    /** finish: 5 → 5 "买家已完成"; cancel: 3/4/5 (not finished) → 241; complain: finished 5, 6, 7 → 240. */
    private JSONObject showMove(Request q, JSONObject u, String move) throws JSONException {
        JSONObject a = accepted(u, q.getLong("id", -1));
        int status = a == null ? -1 : a.optInt("status");
        boolean finished = a != null && a.optBoolean("finished");
        if (move.equals("finish") && status == 5 && !finished) {
            a.put("finished", true).put("finishTs", now());
            return ok("提交成功");
        }
        if (move.equals("cancel") && (status == 3 || status == 4 || status == 5) && !finished) {
            a.put("status", 241).put("cancelType", q.get("cancelType"));
            return ok("取消任务成功");
        }
        if (move.equals("complain") && (status == 5 && finished || status == 6 || status == 7)) {
            if (empty(q.get("msg"))) {
                return fail("请填写投诉内容");
            }
            a.put("status", 240).put("complaint", q.get("msg"));
            return ok("投诉已提交，请等待处理");
        }
        return fail(a == null ? "任务不存在" : "当前状态不能进行该操作");
    }

    // ---- free trials and their orders (status codes as ORDER_STATUS) ----

    private JSONObject trialRow(JSONObject t) throws JSONException {
        return pick(t, "maxApplyNum", "nowApplyNum", "itemImgPath", "itemTitle", "sku", "validApplyCount", "awardPoint")
                .put("itemPrice", String.valueOf(t.optLong("itemPrice"))).put("missionId", t.getLong("id"));
    }

    private JSONObject trialsAvailable(Request q, JSONObject u) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : rows("trials", t -> t.optInt("nowApplyNum") < t.optInt("maxApplyNum"))) {
            rows.add(trialRow(t));
        }
        return ok("", page(rows, q));
    }

    private JSONObject trialShow(Request q, JSONObject u) throws JSONException {
        JSONObject t = find("trials", q.getLong("missionId", -1));
        if (t == null) {
            return fail("试用不存在");
        }
        return ok("", trialRow(t).put("itemPrice", t.optLong("itemPrice")).put("descImgList", t.optJSONArray("descImgList")));
    }

    private JSONObject trialApply(Request q, JSONObject u) throws JSONException {
        JSONObject t = find("trials", q.getLong("missionId", -1));
        if (t == null) {
            return fail("试用不存在");
        }
        if (first("orders", o -> o.optLong("trialId") == t.optLong("id") && o.optLong("userId") == u.optLong("id")) != null) {
            return fail("您已申请过该试用");
        }
        if (t.optInt("nowApplyNum") >= t.optInt("maxApplyNum")) {
            return fail("申请人数已满");
        }
        JSONObject account = defaultAccount(u);
        if (account == null) {
            return fail("请先设置默认淘宝账号");
        }
        JSONObject order = insert("orders", obj("trialId", t.getLong("id"), "userId", u.getLong("id"),
                "accountId", account.getLong("id"), "status", 1));
        t.put("nowApplyNum", t.optInt("nowApplyNum") + 1);
        return ok("申请成功，完成浏览任务即可参与抽奖", order.getLong("id"));
    }

    private static boolean in(int value, int... set) {
        for (int v : set) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private JSONObject orderRow(JSONObject o) throws JSONException {
        JSONObject t = find("trials", o.optLong("trialId"));
        int status = o.optInt("status");
        JSONObject row = obj("orderId", o.getLong("id"), "missionId", t.getLong("id"), "itemImgPath", t.optString("itemImgPath"),
                "status", status, "statusStr", ORDER_STATUS.get(status),
                "canUploadCheckImgs", in(status, 1, 2), "canSubmitOrderImgs", in(status, 32, 40, 64, 128),
                "awardPoint", t.optInt("awardPoint"), "orderPrice", t.optLong("itemPrice"));
        return empty(o.optString("sellerMessage")) ? row : row.put("sellerMessage", o.optString("sellerMessage"));
    }

    private JSONObject ordersMine(Request q, JSONObject u) throws JSONException {
        List<String> statuses = split(q.get("statusStr"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : newestFirst(mine("orders", u))) {
            if (statuses.isEmpty() || statuses.contains(String.valueOf(o.optInt("status")))) {
                rows.add(orderRow(o));
            }
        }
        return ok("", page(rows, q));
    }

    private JSONObject orderShow(Request q, JSONObject u) throws JSONException {
        JSONObject o = mine("orders", u, q.getLong("orderId", -1));
        if (o == null) {
            return fail("订单不存在");
        }
        JSONObject t = find("trials", o.optLong("trialId"));
        JSONObject account = find("accounts", o.optLong("accountId"));
        int status = o.optInt("status");
        JSONObject res = orderRow(o);
        JSONObject extra = pick(t, "itemTitle", "sku", "searchWord", "searchTip", "startSearchPrice", "endSearchPrice",
                "sellerContactQQ", "discountMarkStr", "shopName");
        for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
            String key = it.next();
            res.put(key, extra.get(key));
        }
        return ok("", res.put("itemPrice", String.valueOf(t.optLong("itemPrice")))
                .put("wangwang", account == null ? null : account.getString("name"))
                .put("canSubmitCommentImg", in(status, 40, 128))
                .put("imgList", jsonList(in(status, 1, 2) ? o.optJSONArray("viewImgs") : o.optJSONArray("prizeImgs")))
                .put("commentImgList", jsonList(o.optJSONArray("commentImgs")))
                .put("tbOrderNo", o.optString("tbOrderNo")));
    }

    private JSONObject orderViewImages(Request q, JSONObject u) throws JSONException {
        JSONObject o = mine("orders", u, q.getLong("orderId", -1));
        if (o == null || !in(o.optInt("status"), 1, 2)) {
            return fail("当前状态不能提交浏览截图");
        }
        List<String> images = split(q.get("imgs"));
        if (images.isEmpty()) {
            return fail("请上传截图");
        }
        o.put("viewImgs", new JSONArray(images)).put("status", 4);
        return ok("提交成功，请等待抽奖结果");
    }

    /** Order screenshots and number (32/64 → 40), then the five-star review screenshot (40/128 → 256). */
    private JSONObject orderPrizeImages(Request q, JSONObject u) throws JSONException {
        JSONObject o = mine("orders", u, q.getLong("orderId", -1));
        int status = o == null ? -1 : o.optInt("status");
        if (!in(status, 32, 64, 40, 128)) {
            return fail("当前状态不能提交");
        }
        if (empty(q.get("tbOrder"))) {
            return fail("请输入淘宝订单号");
        }
        List<String> images = split(q.get("imgs"));
        List<String> comments = split(q.get("commentImgs"));
        if (in(status, 32, 64) ? images.isEmpty() : comments.isEmpty()) {
            return fail("请上传截图");
        }
        if (!images.isEmpty()) {
            o.put("prizeImgs", new JSONArray(images));
        }
        o.put("tbOrderNo", q.get("tbOrder"));
        if (in(status, 32, 64)) {
            o.put("status", 40);
            return ok("订单提交成功，收货后请提交评价");
        }
        o.put("commentImgs", new JSONArray(comments)).put("status", 256);
        return ok("评价提交成功");
    }

    // ---- money ----

    private void addMoney(JSONObject u, long cents, String remark) throws JSONException {
        u.put("money", u.optLong("money") + cents);
        insert("moneyLog", obj("userId", u.getLong("id"), "addedMoney", cents, "remark", remark));
    }

    private JSONObject withdraw(Request q, JSONObject u) throws JSONException {
        String payPassword = u.optString("payPassword");
        if (empty(payPassword)) {
            return fail("请先设置支付密码").put("errorCode", 1);
        }
        if (!payPassword.equals(q.get("password"))) {
            return fail("支付密码错误").put("errorCode", 2);
        }
        long cents;
        try {
            cents = Math.round(Double.parseDouble(q.get("amount")) * 100);
        } catch (RuntimeException e) {
            cents = -1;
        }
        if (cents <= 0) {
            return fail("请输入正确的提现金额").put("errorCode", 3);
        }
        if (cents > u.optLong("money")) {
            return fail("余额不足").put("errorCode", 4);
        }
        if (empty(q.get("aliAccount")) || empty(q.get("name"))) {
            return fail("请填写支付宝账号和姓名").put("errorCode", 5);
        }
        addMoney(u, -cents, "提现");
        insert("withdrawals", obj("userId", u.getLong("id"), "amount", cents, "aliAccount", q.get("aliAccount"),
                "name", q.get("name")));
        return ok("提现申请已提交", obj("money", u.optLong("money")));
    }

    private JSONObject setPayPassword(Request q, JSONObject u) throws JSONException {
        String problem = passwordProblem(q.get("password"), q.get("rePassword"));
        if (problem != null) {
            return fail(problem);
        }
        if (!useSms(u.getString("mobile"), q.get("smsCode"))) {
            return fail("验证码错误");
        }
        u.put("payPassword", q.get("password"));
        return ok("支付密码设置成功");
    }

    /** Entries from startDate 00:00 up to the end of endDate ("yyyy-M-d"), newest first. */
    private JSONObject moneyLog(Request q, JSONObject u) throws JSONException {
        long from = day(q.get("startDate"), 0, Long.MIN_VALUE);
        long to = day(q.get("endDate"), 1, Long.MAX_VALUE);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : newestFirst(mine("moneyLog", u))) {
            if (e.optLong("createTs") >= from && e.optLong("createTs") < to) {
                rows.add(pick(e, "id", "createTs", "addedMoney", "remark"));
            }
        }
        return ok("", page(rows, q));
    }

    private JSONObject checkIn(Request q, JSONObject u) throws JSONException {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
        if (first("checkIns", c -> c.optLong("userId") == u.optLong("id") && c.optString("date").equals(today)) != null) {
            return fail("今日已签到");
        }
        long bonus = config().optLong("checkInBonus", 50);
        insert("checkIns", obj("userId", u.getLong("id"), "date", today, "bonus", bonus));
        addMoney(u, bonus, "每日签到");
        return ok("签到成功", obj("moneyBonus", String.valueOf(bonus)));
    }

    // ---- notices, devices, feedback, versions, app list ----

    private JSONObject deleteNotice(Request q, JSONObject u) throws JSONException {
        JSONObject notice = mine("notices", u, q.getLong("id", -1));
        if (notice == null) {
            return fail("通知不存在");
        }
        delete("notices", notice);
        return ok("删除成功");
    }

    private JSONObject saveDevice(Request q, JSONObject u) throws JSONException {
        String id = q.get("registrationId");
        JSONObject device = first("devices", d -> d.optString("registrationId").equals(String.valueOf(id)));
        if (device == null) {
            device = insert("devices", obj("registrationId", String.valueOf(id)));
        }
        device.put("deviceType", q.get("deviceType")).put("userId", u == null ? 0 : u.getLong("id")).put("updateTs", now());
        return ok("");
    }

    private JSONObject feedback(Request q, JSONObject u) throws JSONException {
        if (empty(q.get("msg"))) {
            return fail("请填写反馈内容");
        }
        insert("feedback", obj("userId", u.getLong("id"), "msg", q.get("msg"), "device", q.get("device")));
        return ok("感谢您的反馈");
    }

    private JSONObject checkUpdate(Request q) throws JSONException {
        JSONObject latest = config().getJSONObject("version");
        if (compareVersions(latest.getString("version"), String.valueOf(q.get("version"))) <= 0) {
            return fail("已是最新版本");
        }
        return ok("发现新版本", pick(latest, "versionType", "version", "msg", "downloadUrl"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = (i < x.length ? parseLong(x[i]) : 0) - (i < y.length ? parseLong(y[i]) : 0);
            if (d != 0) {
                return d > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    /** The recommended apps: a bare JSON array, as the list screen reads it. */
    private JSONArray appList(Request q) throws JSONException {
        long type = q.getLong("appType", -1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : rows("apps", a -> type == -1 || a.optLong("appType") == type)) {
            rows.add(pick(a, "appSize", "alreadyBonus", "logo", "name").put("entityId", a.getLong("id")));
        }
        return page(rows, q);
    }

    // ---- UpYun ----

    private String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(config().getString("upyunSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private JSONObject signature(Request q) throws Exception {
        if (!"Img".equals(q.get("fileType"))) {
            return fail("不支持的文件类型");
        }
        JSONObject buckets = config().getJSONObject("buckets");
        String bucket = buckets.optString(String.valueOf(q.host), buckets.getString(buckets.keys().next()));
        JSONObject policy = obj("bucket", bucket, "expiration", now() / 1000 + config().optLong("policySeconds", 1800),
                "save-key", "/{year}/{mon}/{day}/{random32}{.suffix}", "allow-file-type", "jpg,jpeg,png,gif");
        String encoded = Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return obj("policy", encoded, "signature", hmac(encoded));
    }

    private Reply upload(Request q, String bucket) throws Exception {
        String policyText = q.get("policy");
        if (policyText == null || !hmac(policyText).equalsIgnoreCase(String.valueOf(q.get("signature")))) {
            return upyunError(401, "Not accept, signature error");
        }
        JSONObject policy = new JSONObject(new String(Base64.getDecoder().decode(policyText), StandardCharsets.UTF_8));
        if (!bucket.equals(policy.optString("bucket"))) {
            return upyunError(401, "Not accept, bucket mismatch");
        }
        if (policy.optLong("expiration") < now() / 1000) {
            return upyunError(401, "Not accept, policy expired");
        }
        Request.Upload file = q.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return upyunError(400, "Not accept, no file");
        }
        String suffix = sniff(file.bytes);
        if (suffix == null) {
            String name = String.valueOf(file.filename);
            suffix = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        }
        if (!Arrays.asList(policy.optString("allow-file-type").split(",")).contains(suffix)) {
            return upyunError(403, "Not accept, file type not allowed");
        }
        Calendar c = Calendar.getInstance();
        StringBuilder random32 = new StringBuilder();
        while (random32.length() < 32) {
            random32.append(Integer.toHexString(random.nextInt(16)));
        }
        String path = policy.getString("save-key").replace("{year}", String.valueOf(c.get(Calendar.YEAR)))
                .replace("{mon}", String.format("%02d", c.get(Calendar.MONTH) + 1))
                .replace("{day}", String.format("%02d", c.get(Calendar.DAY_OF_MONTH)))
                .replace("{random32}", random32).replace("{.suffix}", "." + suffix);
        // Unlike UpYun, which stores the upload in its cloud bucket, this stub keeps the bytes
        // only in this process's map, and reset() drops them.
        files.put(path, file.bytes);
        return json(200, obj("code", 200, "message", "ok", "url", path, "time", now() / 1000));
    }

    private static Reply upyunError(int code, String message) throws JSONException {
        return json(code, obj("code", code, "message", message));
    }

    private static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return "jpg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "gif";
        }
        return null;
    }

    private static String contentType(String path, byte[] bytes) {
        String kind = sniff(bytes);
        if (kind != null) {
            return kind.equals("jpg") ? "image/jpeg" : "image/" + kind;
        }
        return path.endsWith(".apk") || !path.contains(".") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    // ---- helpers ----

    private JSONObject config() throws JSONException {
        return db.getJSONObject("config");
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject obj(Object... keyValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(String msg) throws JSONException {
        return obj("isOk", true, "msg", msg);
    }

    private static JSONObject ok(String msg, Object res) throws JSONException {
        return ok(msg).put("res", res);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return obj("isOk", false, "msg", msg, "needWarnLogin", false);
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.put(key, from.get(key));
            }
        }
        return o;
    }

    private static JSONArray list(List<JSONObject> rows, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.put(pick(row, keys));
        }
        return out;
    }

    private static boolean contains(JSONArray values, String value) {
        for (int i = 0; i < values.length(); i++) {
            if (value.equals(values.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray jsonList(JSONArray values) {
        return values == null ? new JSONArray() : values;
    }

    /** Page pn (from 1) of ps rows (default 10). */
    private static JSONArray page(Object rows, Request q) throws JSONException {
        List<Object> all = new ArrayList<>();
        if (rows instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) rows).length(); i++) {
                all.add(((JSONArray) rows).get(i));
            }
        } else {
            all.addAll((List<?>) rows);
        }
        long size = q.getLong("ps", 10) > 0 ? q.getLong("ps", 10) : 10;
        long start = (Math.max(1, q.getLong("pn", 1)) - 1) * size;
        JSONArray out = new JSONArray();
        for (long i = start; i < Math.min(all.size(), start + size); i++) {
            out.put(all.get((int) i));
        }
        return out;
    }

    private List<JSONObject> rows(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray rows = db.optJSONArray(table);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    private JSONObject first(String table, Predicate<JSONObject> test) {
        List<JSONObject> found = rows(table, test);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JSONObject> mine(String table, JSONObject u) {
        return rows(table, r -> r.optLong("userId") == u.optLong("id"));
    }

    private JSONObject mine(String table, JSONObject u, long id) {
        return first(table, r -> r.optLong("id") == id && r.optLong("userId") == u.optLong("id"));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort((a, b) -> Long.compare(b.optLong("createTs"), a.optLong("createTs")));
        return rows;
    }

    /** Adds a row with a new id and the current time. */
    private JSONObject insert(String table, JSONObject row) throws JSONException {
        long id = db.optLong("nextId", 10000);
        db.put("nextId", id + 1);
        db.getJSONArray(table).put(row.put("id", id).put("createTs", now()));
        return row;
    }

    private void delete(String table, JSONObject row) throws JSONException {
        JSONArray rows = db.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.get(i) == row) {
                rows.remove(i);
                return;
            }
        }
    }

    /**
     * No text message goes out in this stub, unlike a real SMS send. The code is only kept under
     * the phone number in the state tree, where smsCode reads it.
     */
    private JSONObject sms(String mobile) throws JSONException {
        db.getJSONObject("sms").put(mobile, String.format("%06d", random.nextInt(1_000_000)));
        return ok("验证码已发送");
    }

    /** True when the code is the last one sent to the phone; it is then used up. */
    private boolean useSms(String mobile, String code) throws JSONException {
        String sent = smsCode(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        db.getJSONObject("sms").remove(mobile);
        return true;
    }

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (first("users", r -> r.optString("inviteCode").equals(code.toString())) == null) {
                return code.toString();
            }
        }
    }

    private static boolean mobileOk(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String passwordProblem(String password, String again) {
        if (empty(password)) {
            return "请输入密码";
        }
        return password.equals(again) ? null : "两次输入的密码不一致";
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static List<String> split(String commaSeparated) {
        List<String> out = new ArrayList<>();
        for (String part : String.valueOf(commaSeparated).split(",")) {
            if (commaSeparated != null && !part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** The start of the day named "yyyy-M-d", plus days; fallback when absent or unreadable. */
    private static long day(String date, int plusDays, long fallback) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-M-d").parse(date));
            c.add(Calendar.DAY_OF_MONTH, plusDays);
            return c.getTimeInMillis();
        } catch (ParseException | RuntimeException e) {
            return fallback;
        }
    }

    private static String pathOf(String url) {
        try {
            return url == null ? null : URI.create(url).getPath();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<Integer, String> names(Object... codeNames) {
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < codeNames.length; i += 2) {
            map.put((Integer) codeNames[i], (String) codeNames[i + 1]);
        }
        return map;
    }

    /** Turns "daysAgo" into "createTs" and keeps each seeded picture URL as a small PNG. */
    private void seedWalk(Object node, long now) throws JSONException {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (o.has("daysAgo")) {
                o.put("createTs", now - Math.round(o.getDouble("daysAgo") * 86_400_000L));
            }
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                seedWalk(o.get(it.next()), now);
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                seedWalk(((JSONArray) node).get(i), now);
            }
        } else if (node instanceof String && ((String) node).matches("https?://[^/]+/.+\\.(png|jpe?g|gif)")) {
            String path = pathOf((String) node);
            files.put(path, Png.solid(96, 96, 0x404040 + (path.hashCode() & 0x7F7F7F)));
        }
    }
}
