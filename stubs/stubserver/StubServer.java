/*
 * Stand-in for the app's backend server, which can't be had. A small HTTP server on this machine
 * (JDK com.sun.net.httpserver + gson), data in memory, seeded at start from one data file with what
 * other users of the platform made. It serves every path the app calls
 * (shared/analysis/endpoints.md) and does the real work: accounts, captcha codes, login tickets,
 * state changes, paged lists, multipart uploads and log posts.
 *
 * README facts
 * - Start: java -cp <classes>:<gson jar> stubserver.StubServer [port]   (default port 18080).
 *   The app's manifest meta-data LVDD_SERVER = "localhost:18080" points at it. Every URL the server
 *   hands out (config CServerUrl, images, share and web pages) is http://localhost:<port>/...
 * - Seed file: stubs/stubserver/seed.json relative to the working directory, or -Dstub.seed=<path>.
 * - Accounts (passwords are what util/Codec.encode sends: Base64 of the UTF-8 bytes):
 *     13800000000 / 123456 ("MTIzNDU2"): approved lawyer A1001 张明, pay password 123456,
 *                 balance 1280.5, one payout account; owns orders, cases, notes, events, products.
 *     13800000001 / 123456: registered lawyer A1002, not certified, no pay password.
 *     13900000000 / 123456: a platform user (accountType "0"), may re-register as a lawyer.
 * - Captcha codes are not sent by SMS: they are printed ("[stubserver] SMS ...") and readable with
 *   lastCaptcha(phone).
 * - Open orders to grab: online O1001-O1003, phone O1004-O1005; O1008 is taken by A2001.
 *   A1001's: online O1006 and phone O1007 (status 30), meet M1001 (20) M1002 (30) M1003 (40),
 *   product orders PO1001 (20) PO1002 (30), tenders: open T1001 T1004, bid on T1002, won T1003 (40).
 * - Peers A2001-A2004. A1001's team: A2001; invites IV1001 (A2002 -> A1001) and IV1002 (A1001 -> A2003),
 *   both pending; A1001 follows A2001, A2002 follows A1001; clients (fans) C1001 C1006 C1010 C1011 C1012.
 * - The lawyer page /lawyer/findLawyerInfo has links that call the app's JS bridge (androidLawyer):
 *   follow/unfollow, invite/end cooperation, send a message; on one's own page the fans link.
 * - Paths inferred (no request class in the code): /activity/list, /activity/signUpList,
 *   /activity/cancelledSignUpList, /activity/signUpDetail, /system/banners (param bannerType),
 *   /log/androidCallLog, /lawyer/auth/submit (certification; form or multipart).
 * - /index hasNewNews: whether there is news the account's news list has not shown yet (any news
 *   when logged out). publishNews() adds news as the platform's editors would.
 * - Also the short-link API of util/ShortUrlUtils (manifest SHORT_URL_SERVER = this server):
 *   /short_url/shorten.json?url_long=... answers [{"url_short":".../s/<code>",...}]; /s/<code> leads on.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {

    /** Paths that answer code 100 "请先登录" without a valid ticket. */
    private static final Set<String> USER_PATHS = new HashSet<String>(Arrays.asList(
            "/account/getInfo", "/account/logout", "/account/changePassword", "/account/updateMobilePhone",
            "/lawyer/updateInfo", "/lawyer/set", "/lawyer/auth/submit",
            "/order/grab", "/order/myList", "/order/online/lawyerConfirm", "/order/phone/finished",
            "/order/online/chatLog", "/order/online/sendMsg",
            "/meetOrder/myList", "/meetOrder/detail", "/meetOrder/process", "/lawyer/meetbook/get", "/lawyer/meetbook/set",
            "/productOrder/myList", "/productOrder/detail", "/productOrder/accept", "/productOrder/lawyerConfirm",
            "/productOrder/chatLog", "/productOrder/chat",
            "/tenderOrder/myList", "/tenderOrder/bid", "/tenderOrder/lawyerConfirm", "/tenderOrder/chatLog", "/tenderOrder/chat",
            "/lawyer/product/list", "/lawyer/product/add", "/lawyer/product/offShelf", "/lawyer/product/sort",
            "/lawyer/message/categories", "/lawyer/message/list", "/lawyer/message/read", "/lawyer/message/delete",
            "/lawyer/message/detail", "/lawyer/message/send",
            "/lawyer/cooperate/invite", "/lawyer/cooperate/myInvites", "/lawyer/cooperate/handle",
            "/lawyer/cooperate/myTeams", "/lawyer/cooperate/relieve",
            "/lawyer/attention/add", "/lawyer/attention/list",
            "/lawyer/fans/list", "/lawyer/fans/detail", "/lawyer/fans/remark",
            "/lawyer/case/addCase", "/lawyer/case/withdraw", "/lawyer/case/delete", "/lawyer/case/addComment",
            "/lawyer/note/list", "/lawyer/note/add", "/lawyer/note/detail", "/lawyer/note/delete", "/lawyer/note/praise",
            "/lawyer/note/share", "/lawyer/note/comment/list", "/lawyer/note/comment/add", "/lawyer/note/comment/delete",
            "/lawyer/note/comment/praise",
            "/activity/list", "/activity/add", "/activity/delete", "/activity/review", "/activity/signIn",
            "/activity/signUpList", "/activity/cancelledSignUpList", "/activity/signUpDetail",
            "/lawyer/wallet/getBalance", "/lawyer/wallet/getPayAccounts", "/lawyer/wallet/bindPayAccount",
            "/lawyer/wallet/applyWithdrawCash", "/lawyer/wallet/setPayPass", "/lawyer/wallet/changePayPass",
            "/lawyer/wallet/tradeDetails", "/lawyer/wallet/withdrawCashes"));

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService executor;
    private final int port;
    private final String srv;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private JsonObject db;
    private int seq = 5000;

    /** ticket -> accountId of a logged-in account. */
    private final Map<String, String> tickets = new HashMap<String, String>();
    /** phone -> {code, busyType} of a captcha not used yet. */
    private final Map<String, String[]> captchas = new HashMap<String, String[]>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    /** accountIds whose old phone was verified (updateMobilePhone type 0). */
    private final Set<String> phoneVerified = new HashSet<String>();
    /** url path (/upload/..) -> file. */
    private final Map<String, Wire.UploadedFile> files = new HashMap<String, Wire.UploadedFile>();
    /** short-link code (/s/<code>) -> long URL, made by /short_url/shorten.json. */
    private final Map<String, String> shortLinks = new HashMap<String, String>();
    /** accountId -> ids of the news its news list has shown; /index's hasNewNews is about the others. */
    private final Map<String, Set<String>> newsSeen = new HashMap<String, Set<String>>();

    /** Bodies of /log/androidLog, /log/androidCrashLog, /log/androidCallLog as received. */
    public final List<String> accessLogs = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> crashLogs = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> callLogs = Collections.synchronizedList(new ArrayList<String>());
    /** Every multipart request (tender bids, events, notes, cases, certification). */
    public final List<Wire.Upload> uploads = Collections.synchronizedList(new ArrayList<Wire.Upload>());

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        this.port = http.getAddress().getPort();
        srv = "http://localhost:" + this.port;
        String seedPath = System.getProperty("stub.seed", "stubs/stubserver/seed.json");
        String seed = new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8);
        db = JsonParser.parseString(seed.replace("{srv}", srv)).getAsJsonObject();
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Starts the server on localhost:port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println("[stubserver] listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ state for tests

    public int port() {
        return port;
    }

    /** http://localhost:port */
    public String baseUrl() {
        return srv;
    }

    /** The last captcha code generated for this phone, or null. */
    public synchronized String lastCaptcha(String phone) {
        return lastCodes.get(phone);
    }

    /** The rows of a seed table (orders, tenders, bids, messages, cases, notes, ...), live objects. */
    public synchronized List<JsonObject> table(String name) {
        return rows(name);
    }

    /** The first row of a table whose key has this value, or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        return first(table, key, value);
    }

    /** The account record: mobilePhone, password, payPassword, balance, meetbook, account (AccountBean). */
    public synchronized JsonObject account(String phone) {
        return first("accounts", "mobilePhone", phone);
    }

    public synchronized JsonObject config() {
        return db.getAsJsonObject("config");
    }

    public synchronized boolean isLoggedIn(String phone) {
        JsonObject rec = account(phone);
        return rec != null && tickets.containsValue(s(acc(rec), "accountId"));
    }

    /** The short links made so far: code (/s/<code>) -> long URL. */
    public synchronized Map<String, String> shortLinks() {
        return new HashMap<String, String>(shortLinks);
    }

    /** What the platform's editors do: publish a news item dated now. */
    public synchronized JsonObject publishNews(String title, String text) {
        JsonObject n = put(new JsonObject(), "newsId", "NW" + (++seq), "newsTitle", title, "newsSource", "平台", "browseCount", 0,
                "shareCount", 0, "commentCount", 0, "createDateView", now(), "newsText", text);
        n.add("newsImages", new JsonArray());
        arr("news").add(n);
        return n;
    }

    /** What the platform's staff do after a certification: mark the lawyer approved. */
    public synchronized void approve(String phone) {
        JsonObject rec = account(phone);
        setAudit(rec, "2");
    }

    /** What other users of the platform make (a client's chat line, a new message): adds a row to a table. */
    public synchronized void add(String table, JsonObject row) {
        arr(table).add(row);
    }

    // ------------------------------------------------------------------ wire

    private static class Reply {
        int code = 200;
        String msg = "成功";
        JsonElement data;
        String html;
        byte[] bytes;
        String type;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply rep;
        Wire.Req r = null;
        try {
            r = Wire.read(ex);
            synchronized (this) {
                rep = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rep = fail(500, "服务器内部错误：" + e);
        }
        byte[] out;
        String type;
        if (rep.bytes != null) {
            out = rep.bytes;
            type = rep.type;
        } else if (rep.html != null) {
            out = rep.html.getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("code", rep.code);
            o.addProperty("msg", rep.msg);
            if (rep.data != null) {
                o.add("data", rep.data);
            }
            // One line ending in \n: HttpUploader reads the reply line by line.
            out = (gson.toJson(o) + "\n").getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (r != null && r.multipart) {
            ex.getResponseHeaders().set("Connection", "close");
        }
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Reply ok(String msg, JsonElement data) {
        Reply r = new Reply();
        r.msg = msg;
        r.data = data;
        return r;
    }

    private static Reply ok(String msg) {
        return ok(msg, null);
    }

    private static Reply fail(int code, String msg) {
        Reply r = new Reply();
        r.code = code;
        r.msg = msg;
        return r;
    }

    private static Reply fail(String msg) {
        return fail(300, msg);
    }

    private static Reply html(String title, String body) {
        Reply r = new Reply();
        r.html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
        return r;
    }

    // ------------------------------------------------------------------ routing

    private Reply route(Wire.Req r) {
        String path = r.path;
        if (path.startsWith("/img/")) {
            Reply img = new Reply();
            img.bytes = PNG;
            img.type = "image/png";
            return img;
        }
        if (path.startsWith("/upload/")) {
            Wire.UploadedFile f = files.get(path);
            if (f == null) {
                return fail(404, "文件不存在");
            }
            Reply file = new Reply();
            file.bytes = f.data;
            file.type = "application/octet-stream";
            return file;
        }
        if (path.equals("/short_url/shorten.json")) {
            // Also stands in for the short-link API (util/ShortUrlUtils, manifest SHORT_URL_SERVER):
            // one line, a JSON array holding one object.
            String code = Integer.toString(++seq, 36);
            shortLinks.put(code, r.p("url_long"));
            JsonObject link = put(new JsonObject(), "url_short", srv + "/s/" + code, "url_long", r.p("url_long"));
            Reply rep = new Reply();
            rep.bytes = ("[" + gson.toJson(link) + "]\n").getBytes(StandardCharsets.UTF_8);
            rep.type = "application/json;charset=UTF-8";
            return rep;
        }
        if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
            Reply rep = new Reply();
            rep.html = "<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url="
                    + esc(shortLinks.get(path.substring(3))) + "\"></head><body></body></html>";
            return rep;
        }
        Reply page = web(r);
        if (page != null) {
            return page;
        }
        JsonObject me = accountByTicket(r.p("ticket"));
        if (me == null && USER_PATHS.contains(path)) {
            return fail(100, "请先登录");
        }
        if (r.multipart) {
            uploads.add(new Wire.Upload(path, r.params, r.files));
            for (Wire.UploadedFile f : r.files) {
                store(f);
            }
        }
        String lc = me == null ? "" : lawyerCode(me);
        switch (path) {
            // ---- system, logs
            case "/system/queryConfig":
                return ok("成功", db.get("config"));
            case "/system/aboutUs": {
                JsonObject d = new JsonObject();
                d.addProperty("richText", db.get("aboutUs").getAsString());
                return ok("成功", d);
            }
            case "/system/getAllCity": {
                JsonObject d = new JsonObject();
                d.add("citys", db.get("cities"));
                return ok("成功", d);
            }
            case "/system/getDataDictionaries": {
                JsonElement list = db.getAsJsonObject("dictionaries").get(r.p("code"));
                return ok("成功", list == null ? new JsonArray() : list);
            }
            case "/system/getSpecialty":
                return ok("成功", db.get("specialties"));
            case "/system/getTimeMillis":
                return ok("成功", new JsonPrimitive(System.currentTimeMillis()));
            case "/system/banners": {
                String type = first(r, "bannerType", "type", "code");
                JsonArray out = new JsonArray();
                for (JsonObject b : rows("banners")) {
                    if (type.isEmpty() || type.equals(s(b, "bannerType"))) {
                        out.add(b);
                    }
                }
                return ok("成功", out);
            }
            case "/system/feedback": {
                JsonObject f = put(new JsonObject(), "content", r.p("content"), "contactWay", r.p("contactWay"), "feedbackType", r.p("feedbackType"),
                        "lawyerCode", lc, "createDate", now());
                arr("feedbacks").add(f);
                return ok("感谢您的反馈，我们会尽快处理");
            }
            case "/tool/getAllTool":
                return ok("成功", db.get("tools"));
            case "/log/androidLog":
                accessLogs.add(r.body);
                return ok("成功");
            case "/log/androidCrashLog":
                crashLogs.add(r.body);
                return ok("成功");
            case "/log/androidCallLog":
                callLogs.add(r.params.containsKey("callLogs") ? r.p("callLogs") : r.body);
                return ok("成功");
            case "/index":
                return index(me, lc);
            case "/news/list": {
                JsonObject list = page(sortDesc(rows("news"), "createDateView"), r);
                for (JsonElement n : me == null ? new JsonArray() : list.getAsJsonArray("contents")) {
                    seenNews(me).add(s(n.getAsJsonObject(), "newsId"));
                }
                return ok("成功", list);
            }
            case "/news/share":
                return bump("news", "newsId", r.p("newsId"), "shareCount");

            // ---- account
            case "/common/captcha":
                return captcha(r, me);
            case "/account/login": {
                JsonObject rec = account(r.p("mobilePhone"));
                if (rec == null || !s(rec, "password").equals(r.p("password"))) {
                    return fail("手机号或密码错误");
                }
                return ok("登录成功", loginData(rec));
            }
            case "/account/register":
                return register(r);
            case "/account/recoverPassword": {
                JsonObject rec = account(r.p("mobilePhone"));
                if (rec == null) {
                    return fail("该手机号未注册");
                }
                if (!useCaptcha(r.p("mobilePhone"), r.p("captcha"))) {
                    return fail("验证码错误或已失效");
                }
                rec.addProperty("password", r.p("password"));
                return ok("密码已重置，请重新登录");
            }
            case "/account/getInfo":
                return ok("成功", acc(me));
            case "/account/logout":
                tickets.remove(r.p("ticket"));
                return ok("已退出登录");
            case "/account/changePassword":
                if (!s(me, "password").equals(r.p("oldPwd"))) {
                    return fail("原密码错误");
                }
                me.addProperty("password", r.p("newPwd"));
                return ok("密码修改成功");
            case "/account/updateMobilePhone":
                return updateMobile(r, me);
            case "/lawyer/updateInfo": {
                JsonObject u = lawyerOf(me);
                for (Map.Entry<String, String> e : r.params.entrySet()) {
                    if (!e.getKey().equals("ticket") && !e.getKey().equals("platform") && !e.getKey().equals("signx")) {
                        u.addProperty(e.getKey(), e.getValue());
                    }
                }
                return ok("资料已保存");
            }
            case "/lawyer/set":
                acc(me).getAsJsonObject("lawyerSet").addProperty(r.p("setKey"), r.p("setVal"));
                return ok("设置成功");
            case "/lawyer/auth/submit":
                return certify(r, me);

            // ---- consult orders
            case "/order/list": {
                List<JsonObject> open = new ArrayList<JsonObject>();
                for (JsonObject o : rows("orders")) {
                    if (is(o, "status", "20") && is(o, "orderType", r.p("orderType"))) {
                        open.add(o);
                    }
                }
                JsonObject d = new JsonObject();
                d.add("page", page(sortDesc(open, "createDate"), r));
                d.addProperty("orderCount", open.size());
                return ok("成功", d);
            }
            case "/order/myList": {
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject o : where("orders", "lawyerCode", lc)) {
                    if (r.p("orderType").isEmpty() || is(o, "orderType", r.p("orderType"))) {
                        mine.add(o);
                    }
                }
                return ok("成功", page(sortDesc(mine, "createDate"), r));
            }
            case "/order/detail": {
                JsonObject o = first("orders", "orderCode", r.p("orderCode"));
                return o == null ? fail("订单不存在") : ok("成功", o);
            }
            case "/order/grab":
                return grab(r, me);
            case "/order/online/lawyerConfirm":
                return advance("orders", r.p("orderCode"), lc, "30", "40", "律师确认完成咨询", "已确认完成，等待用户确认");
            case "/order/phone/finished": {
                JsonObject o = first("orders", "orderCode", r.p("orderCode"));
                if (o == null || !is(o, "lawyerCode", lc)) {
                    return fail("订单不存在");
                }
                o.addProperty("problemDesc", r.p("problemDesc"));
                o.addProperty("lawyerAdvice", r.p("lawyerAdvice"));
                return advance("orders", r.p("orderCode"), lc, "30", "40", "律师完成电话咨询", "咨询已完成");
            }
            case "/order/online/chatLog":
            case "/productOrder/chatLog":
            case "/tenderOrder/chatLog":
            case "/lawyer/message/detail":
                return ok("成功", chatPage(r.p("businessCode"), r));
            case "/order/online/sendMsg":
            case "/productOrder/chat":
            case "/tenderOrder/chat":
            case "/lawyer/message/send":
                return sendChat(r, lc);

            // ---- meet orders
            case "/meetOrder/myList":
                return ok("成功", page(sortDesc(where("meetOrders", "lawyerCode", lc), "createDate"), r));
            case "/meetOrder/detail": {
                JsonObject o = first("meetOrders", "orderCode", r.p("orderCode"));
                return o == null || !is(o, "lawyerCode", lc) ? fail("订单不存在") : ok("成功", o);
            }
            case "/meetOrder/process":
                return meetProcess(r, lc);
            case "/lawyer/meetbook/get":
                return ok("成功", me.get("meetbook"));
            case "/lawyer/meetbook/set": {
                JsonElement data = r.json == null ? null : r.json.get("data");
                if (data != null && data.isJsonPrimitive()) {
                    data = JsonParser.parseString(data.getAsString());
                }
                if (data == null || !data.isJsonArray()) {
                    return fail("预约时间格式错误");
                }
                me.add("meetbook", data);
                return ok("面谈时间已设置");
            }

            // ---- product orders and products
            case "/productOrder/myList":
                return ok("成功", page(sortDesc(where("productOrders", "lawyerCode", lc), "createDate"), r));
            case "/productOrder/detail": {
                JsonObject o = first("productOrders", "orderCode", r.p("orderCode"));
                return o == null || !is(o, "lawyerCode", lc) ? fail("订单不存在") : ok("成功", o);
            }
            case "/productOrder/accept":
                return advance("productOrders", r.p("orderCode"), lc, "20", "30", "律师已接单", "接单成功");
            case "/productOrder/lawyerConfirm":
                return advance("productOrders", r.p("orderCode"), lc, "30", "40", "律师确认服务完成", "已确认完成，等待用户确认");
            case "/lawyer/product/list":
                return ok("成功", page(where("products", "lawyerCode", lc), r));
            case "/lawyer/product/add":
                return saveProduct(r, lc);
            case "/lawyer/product/offShelf": {
                JsonObject p = first("products", "productId", r.p("productId"));
                if (p == null || !is(p, "lawyerCode", lc)) {
                    return fail("产品不存在");
                }
                p.addProperty("status", r.p("status"));
                return ok(is(p, "status", "1") ? "产品已上架" : "产品已下架");
            }
            case "/lawyer/product/sort":
                return sortProducts(r.p("productIds"), lc);
            case "/lawyer/product/getAllCategory":
                return ok("成功", db.get("productCategories"));

            // ---- tenders
            case "/tenderOrder/list": {
                List<JsonObject> open = new ArrayList<JsonObject>();
                for (JsonObject t : rows("tenders")) {
                    if (is(t, "status", "20")) {
                        open.add(tenderView(t, lc));
                    }
                }
                JsonObject d = new JsonObject();
                d.add("page", page(open, r));
                d.addProperty("orderCount", open.size());
                return ok("成功", d);
            }
            case "/tenderOrder/myList": {
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject b : where("bids", "lawyerCode", lc)) {
                    JsonObject t = first("tenders", "orderCode", s(b, "orderCode"));
                    if (t != null) {
                        mine.add(tenderView(t, lc));
                    }
                }
                return ok("成功", page(mine, r));
            }
            case "/tenderOrder/detail": {
                String code = r.p("orderCode");
                if (code.isEmpty()) {
                    JsonObject b = first("bids", "bidId", r.p("bidId"));
                    code = b == null ? "" : s(b, "orderCode");
                }
                JsonObject t = first("tenders", "orderCode", code);
                return t == null ? fail("招标不存在") : ok("成功", tenderView(t, lc));
            }
            case "/tenderOrder/bid":
                return bid(r, me);
            case "/tenderOrder/lawyerConfirm": {
                JsonObject t = first("tenders", "orderCode", r.p("orderCode"));
                JsonObject b = myBid(r.p("orderCode"), lc);
                if (t == null || b == null || !is(b, "isBid", "1")) {
                    return fail("您未中标该招标");
                }
                if (is(t, "status", "50") || is(t, "status", "60")) {
                    return fail("该招标已确认完成");
                }
                t.addProperty("status", "50");
                record(t, "律师确认服务完成");
                return ok("已确认完成，等待用户确认");
            }

            // ---- messages
            case "/lawyer/message/categories":
                return ok("成功", categories(lc));
            case "/lawyer/message/list": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject m : where("messages", "lawyerCode", lc)) {
                    if (is(m, "msgCategoryCode", r.p("msgCategoryCode"))) {
                        list.add(m);
                    }
                }
                // System messages (10) are shown as a chat (ChatListFragment): each page oldest first.
                JsonObject pg = page(sortDesc(list, "modifyDate"), r);
                return ok("成功", "10".equals(r.p("msgCategoryCode")) ? chronological(pg) : pg);
            }
            case "/lawyer/message/read":
                for (JsonObject m : where("messages", "lawyerCode", lc)) {
                    if (is(m, "businessCode", r.p("businessCode")) && is(m, "msgCategoryCode", r.p("msgCategoryCode"))) {
                        m.addProperty("isRead", "1");
                        m.addProperty("count", 0);
                    }
                }
                return ok("已读");
            case "/lawyer/message/delete": {
                List<String> codes = Arrays.asList(r.p("businessCode").split(","));
                for (JsonObject m : where("messages", "lawyerCode", lc)) {
                    if (codes.contains(s(m, "businessCode")) && is(m, "msgCategoryCode", r.p("msgCategoryCode"))) {
                        arr("messages").remove(m);
                    }
                }
                return ok("删除成功");
            }

            // ---- peers, teams, fans
            case "/lawyer/cooperate/find":
                return findLawyers(r, lc);
            case "/lawyer/case/recommendLawyers": {
                List<JsonObject> list = rows("lawyers");
                Collections.sort(list, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return i(s(b, "totalIntegral")) - i(s(a, "totalIntegral"));
                    }
                });
                JsonArray out = new JsonArray();
                for (JsonObject l : list) {
                    out.add(lawyerView(l, lc));
                }
                return ok("成功", out);
            }
            case "/lawyer/cooperate/invite":
                return invite(r, lc);
            case "/lawyer/cooperate/myInvites": {
                String type = r.p("inviteType");
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject v : rows("invites")) {
                    if (type.equals("0") ? is(v, "fromLawyerCode", lc) : is(v, "toLawyerCode", lc)) {
                        JsonObject x = withLawyer(withLawyer(v.deepCopy(), "from", s(v, "fromLawyerCode")), "to", s(v, "toLawyerCode"));
                        x.addProperty("inviteType", type.equals("0") ? 0 : 1);
                        list.add(x);
                    }
                }
                return ok("成功", page(sortDesc(list, "createDate"), r));
            }
            case "/lawyer/cooperate/handle":
                return handleInvite(r, lc);
            case "/lawyer/cooperate/myTeams": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject t : where("teams", "lawyerCode", lc)) {
                    JsonObject card = card(s(t, "toLawyerCode"));
                    JsonObject x = t.deepCopy();
                    put(x, "toLawyerName", s(card, "realName"), "toLawyerhead", s(card, "headImageView"),
                            "toIsJoinLawyer", s(card, "isJoinLawyer"), "toAuditingStatus", s(card, "auditingStatus"));
                    list.add(x);
                }
                return ok("成功", page(list, r));
            }
            case "/lawyer/cooperate/relieve": {
                boolean found = false;
                for (JsonObject t : rows("teams")) {
                    if ((is(t, "lawyerCode", lc) && is(t, "toLawyerCode", r.p("toLawyerCode")))
                            || (is(t, "lawyerCode", r.p("toLawyerCode")) && is(t, "toLawyerCode", lc))) {
                        arr("teams").remove(t);
                        found = true;
                    }
                }
                return found ? ok("已解除合作") : fail("你们还不是合作伙伴");
            }
            case "/lawyer/attention/add":
                return follow(r.p("toCode"), r.p("status"), lc);
            case "/lawyer/attention/list": {
                // The lawyers one follows and those who follow one; type "1" when both follow each other.
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject a : rows("attentions")) {
                    boolean back = false;
                    for (JsonObject b : where("attentions", "fromLawyerCode", s(a, "toLawyerCode"))) {
                        back |= is(b, "toLawyerCode", s(a, "fromLawyerCode"));
                    }
                    if (!is(a, "fromLawyerCode", lc) && (!is(a, "toLawyerCode", lc) || back)) {
                        continue;
                    }
                    JsonObject x = a.deepCopy();
                    x.addProperty("type", back ? "1" : "0");
                    for (String side : new String[]{"from", "to"}) {
                        JsonObject card = card(s(a, side + "LawyerCode"));
                        put(x, side + "LawyerName", s(card, "realName"), side + "Lawyerhead", s(card, "headImageView"),
                                side + "AuditingStatus", s(card, "auditingStatus"),
                                side + "IsJoinLawyer", s(card, "isJoinLawyer"));
                    }
                    list.add(x);
                }
                return ok("成功", page(list, r));
            }
            case "/lawyer/fans/list":
                return ok("成功", page(where("fans", "lawyerCode", lc), r));
            case "/lawyer/fans/detail": {
                JsonObject f = fan(lc, r.p("userCode"));
                return f == null ? fail("客户不存在") : ok("成功", f);
            }
            case "/lawyer/fans/remark": {
                JsonObject f = fan(lc, r.p("userCode"));
                if (f == null) {
                    return fail("客户不存在");
                }
                f.addProperty("remarks", r.p("remark"));
                return ok("备注已保存");
            }

            // ---- cases
            case "/lawyer/case/caseList":
                return caseList(r, lc);
            case "/lawyer/case/detail": {
                JsonObject c = first("cases", "caseId", r.p("caseId"));
                if (c == null) {
                    return fail("案例不存在");
                }
                c.addProperty("browseCount", i(s(c, "browseCount")) + 1);
                return ok("成功", caseView(c));
            }
            case "/lawyer/case/addCase":
                return saveCase(r, me);
            case "/lawyer/case/withdraw": {
                JsonObject c = first("cases", "caseId", r.p("caseId"));
                if (c == null || !is(c, "lawyerCode", lc)) {
                    return fail("案例不存在");
                }
                c.addProperty("pushStatus", "2");
                return ok("案例已撤回");
            }
            case "/lawyer/case/delete": {
                JsonObject c = first("cases", "caseId", r.p("caseId"));
                if (c == null || !is(c, "lawyerCode", lc)) {
                    return fail("案例不存在");
                }
                arr("cases").remove(c);
                for (JsonObject cm : where("caseComments", "caseId", r.p("caseId"))) {
                    arr("caseComments").remove(cm);
                }
                return ok("案例已删除");
            }
            case "/lawyer/case/commentList":
                return ok("成功", page(where("caseComments", "caseId", r.p("caseId")), r));
            case "/lawyer/case/addComment": {
                JsonObject c = first("cases", "caseId", r.p("caseId"));
                if (c == null) {
                    return fail("案例不存在");
                }
                if (is(c, "status", "0")) {
                    return fail("案例已下架");
                }
                JsonObject u = lawyerOf(me);
                JsonObject cm = put(new JsonObject(), "commentId", id("CC"), "caseId", r.p("caseId"), "content", r.p("content"),
                        "createDateView", now(), "userName", s(u, "realName"), "userHead", s(u, "headImageView"),
                        "lawyerCode", lc, "isJoinLawyer", s(u, "isJoinLawyer"));
                arr("caseComments").add(cm);
                c.addProperty("commentCount", i(s(c, "commentCount")) + 1);
                return ok("评论成功");
            }
            case "/lawyer/case/share":
                return bump("cases", "caseId", r.p("caseId"), "shareCount");

            // ---- notes
            case "/lawyer/note/list": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject n : where("notes", "lawyerCode", lc)) {
                    list.add(noteView(n, lc));
                }
                return ok("成功", page(list, r));
            }
            case "/lawyer/note/add":
                return addNote(r, me);
            case "/lawyer/note/detail": {
                JsonObject n = first("notes", "noteId", r.p("noteId"));
                return n == null ? fail("随笔不存在") : ok("成功", noteView(n, lc));
            }
            case "/lawyer/note/delete": {
                JsonObject n = first("notes", "noteId", r.p("noteId"));
                if (n == null || !is(n, "lawyerCode", lc)) {
                    return fail("随笔不存在");
                }
                arr("notes").remove(n);
                for (JsonObject c : where("noteComments", "noteId", r.p("noteId"))) {
                    arr("noteComments").remove(c);
                }
                return ok("随笔已删除");
            }
            case "/lawyer/note/praise":
                return praise("notes", "noteId", r.p("noteId"), lc);
            case "/lawyer/note/share":
                return bump("notes", "noteId", r.p("noteId"), "shareCount");
            case "/lawyer/note/comment/list": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject c : where("noteComments", "noteId", r.p("noteId"))) {
                    list.add(noteView(c, lc)); // isPraise as this viewer sees it
                }
                return ok("成功", page(list, r));
            }
            case "/lawyer/note/comment/add":
                return addNoteComment(r, me);
            case "/lawyer/note/comment/delete": {
                JsonObject c = first("noteComments", "commentId", r.p("commentId"));
                JsonObject n = c == null ? null : first("notes", "noteId", s(c, "noteId"));
                if (c == null || !(is(c, "lawyerCode", lc) || (n != null && is(n, "lawyerCode", lc)))) {
                    return fail("评论不存在");
                }
                arr("noteComments").remove(c);
                if (n != null) {
                    n.addProperty("commentCount", Math.max(0, i(s(n, "commentCount")) - 1));
                }
                return ok("评论已删除");
            }
            case "/lawyer/note/comment/praise":
                return praise("noteComments", "commentId", r.p("commentId"), lc);

            // ---- events
            case "/activity/list": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject a : where("activities", "lawyerCode", lc)) {
                    list.add(activityView(a));
                }
                return ok("成功", page(list, r));
            }
            case "/activity/detail": {
                JsonObject a = first("activities", "activityId", r.p("activityId"));
                if (a == null) {
                    return fail("活动不存在");
                }
                // The detail gives its times as yyyyMMddHHmmss (read so by ActivityReleaseFragment.fillForm);
                // the list keeps the "yyyy-MM-dd HH:mm" the app sent.
                JsonObject v = activityView(a);
                for (String k : new String[]{"signUpEndTime", "startTime", "endTime"}) {
                    String digits = s(a, k).replaceAll("\\D", "");
                    v.addProperty(k, digits.isEmpty() ? "" : (digits + "00000000000000").substring(0, 14));
                }
                return ok("成功", v);
            }
            case "/activity/add":
                return saveActivity(r, me);
            case "/activity/delete": {
                JsonObject a = first("activities", "activityId", r.p("activityId"));
                if (a == null || !is(a, "lawyerCode", lc)) {
                    return fail("活动不存在");
                }
                arr("activities").remove(a);
                return ok("活动已删除");
            }
            case "/activity/share":
                return bump("activities", "activityId", first(r, "activityIds", "activityId"), "shareCount");
            case "/activity/signUpList":
            case "/activity/cancelledSignUpList":
                return signUpList(r, lc);
            case "/activity/signUpDetail": {
                JsonObject su = mySignUp(r.p("signUpId"), lc);
                return su == null ? fail("报名信息不存在") : ok("成功", signUpView(su));
            }
            case "/activity/review": {
                JsonObject su = mySignUp(r.p("signUpId"), lc);
                if (su == null) {
                    return fail("报名信息不存在");
                }
                boolean pass = r.p("state").equals("1");
                su.addProperty("status", pass ? "30" : "40");
                return ok(pass ? "已通过审核" : "已拒绝该报名");
            }
            case "/activity/signIn": {
                JsonObject su = mySignUp(first(r, "signUpId", "result"), lc);
                if (su == null) {
                    return fail("报名信息不存在");
                }
                if (!is(su, "status", "30")) {
                    return fail("该报名未通过审核，不能签到");
                }
                if (is(su, "isSignIn", "1")) {
                    return fail("该报名者已签到");
                }
                su.addProperty("isSignIn", "1");
                return ok("签到成功");
            }

            // ---- wallet
            case "/lawyer/wallet/getBalance": {
                JsonObject d = new JsonObject();
                d.addProperty("balance", me.get("balance").getAsDouble());
                d.addProperty("lawyerCode", lc);
                d.add("lawyerPayAccounts", toArray(where("payAccounts", "lawyerCode", lc)));
                d.addProperty("modifyDate", now());
                d.addProperty("hasPaymentPass", !s(me, "payPassword").isEmpty());
                return ok("成功", d);
            }
            case "/lawyer/wallet/getPayAccounts":
                return ok("成功", toArray(where("payAccounts", "lawyerCode", lc)));
            case "/lawyer/wallet/bindPayAccount":
                return bindPayAccount(r, me);
            case "/lawyer/wallet/applyWithdrawCash":
                return withdraw(r, me);
            case "/lawyer/wallet/setPayPass":
                if (!useCaptcha(s(acc(me), "mobilePhone"), r.p("captcha"))) {
                    return fail("验证码错误或已失效");
                }
                me.addProperty("payPassword", r.p("paymeantPass"));
                return ok("支付密码设置成功");
            case "/lawyer/wallet/changePayPass":
                if (s(me, "payPassword").isEmpty() || !s(me, "payPassword").equals(r.p("oldPass"))) {
                    return fail("原支付密码错误");
                }
                me.addProperty("payPassword", r.p("newPass"));
                return ok("支付密码修改成功");
            case "/lawyer/wallet/tradeDetails":
                return ok("成功", page(where("tradeDetails", "lawyerCode", lc), r));
            case "/lawyer/wallet/withdrawCashes":
                return ok("成功", page(where("withdrawLogs", "lawyerCode", lc), r));
            default:
                return fail(404, "接口不存在：" + path);
        }
    }

    // ------------------------------------------------------------------ web pages

    private Reply web(Wire.Req r) {
        switch (r.path) {
            case "/weixin/shareLink":
                return html("分享", "<p>" + esc(describeShare(r)) + "</p><p><a href=\"" + srv + "/lawyer/toRegister\">下载律师端</a></p>");
            case "/lawyer/findLawyerInfo": {
                JsonObject card = card(r.p("lawyerCode"));
                return html(s(card, "realName") + "律师", "<p>" + esc(s(card, "lawFirm")) + "</p><p>" + esc(s(card, "cityName"))
                        + "</p><p>律师编号：" + esc(r.p("lawyerCode")) + "</p>" + lawyerButtons(r.p("lawyerCode"), r.p("ownLawyerCode"), s(card, "realName")));
            }
            case "/lawyer/case/caseDetail": {
                JsonObject c = first("cases", "caseId", r.p("caseId"));
                // The comment link calls the app's bridge (js/NativeJavaScriptInterface, "androidLawyer")
                // with the case id and the case's status ("1" = on shelf, comments may be written).
                return c == null ? html("案例", "<p>案例不存在</p>") : html(s(c, "caseTitle"), s(c, "caseContentHtml")
                        + "<p><a href=\"javascript:androidLawyer.clickCaseCommentList('" + esc(s(c, "caseId")) + "','"
                        + esc(s(c, "status")) + "')\">评论（" + esc(s(c, "commentCount")) + "）</a></p>");
            }
            case "/news/findNewsDetails": {
                JsonObject n = first("news", "newsId", r.p("newsId"));
                return n == null ? html("资讯", "<p>资讯不存在</p>")
                        : html(s(n, "newsTitle"), "<p>" + esc(s(n, "newsSource")) + " " + esc(s(n, "createDateView")) + "</p><p>" + esc(s(n, "newsText")) + "</p>");
            }
            case "/lawyer/toRegister":
                return html("加入律师平台", "<p>邀请码：" + esc(r.p("inviteCode")) + "</p><p>下载律师端，注册成为平台律师。</p>");
            case "/enterprise/index":
                return html("企业服务", "<p>账号：" + esc(r.p("accountId")) + "</p><p>为企业客户提供法律顾问服务。</p>");
            case "/system/app/update": {
                JsonObject cfg = db.getAsJsonObject("config");
                return html("版本更新", "<p>最新版本：" + esc(s(cfg, "appVersion")) + "</p><p>" + esc(s(cfg, "appUpdateDesc")) + "</p>");
            }
            case "/tool/page":
                return html("法律工具", "<p>工具 " + esc(r.p("code")) + "</p>");
            case "/":
                return html("律师平台服务", "<p>stand-in server</p>");
            default:
                return null;
        }
    }

    private String describeShare(Wire.Req r) {
        String[][] kinds = {{"caseId", "cases", "caseTitle"}, {"newsId", "news", "newsTitle"},
                {"activityId", "activities", "activityName"}, {"noteId", "notes", "noteContent"}, {"productId", "products", "productName"}};
        for (String[] k : kinds) {
            if (!r.p(k[0]).isEmpty()) {
                return s(first(k[1], k[0], r.p(k[0])), k[2]);
            }
        }
        return s(card(first(r, "lawyerCode", "meetLawyerCode")), "realName") + "律师";
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject loginData(JsonObject rec) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, s(acc(rec), "accountId"));
        JsonObject d = new JsonObject();
        d.add("account", acc(rec));
        d.addProperty("ticket", ticket);
        return d;
    }

    private Reply captcha(Wire.Req r, JsonObject me) {
        String phone = r.p("mobilePhone");
        String type = r.p("busyType");
        JsonObject rec = account(phone);
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (type.equals("1") && rec != null) {
            return fail(100020, "该手机号已注册，是否重新注册？");
        }
        if (type.equals("2") && rec == null) {
            return fail("该手机号未注册");
        }
        if (type.equals("3") || type.equals("4") || type.equals("9")) {
            if (me == null) {
                return fail(100, "请先登录");
            }
            if (type.equals("3") && !phone.equals(s(acc(me), "mobilePhone"))) {
                return fail("请输入当前绑定的手机号");
            }
            if (type.equals("4") && rec != null) {
                return fail("该手机号已被其他账号使用");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, new String[]{code, type});
        lastCodes.put(phone, code);
        System.out.println("[stubserver] SMS to " + phone + ": 验证码 " + code + " (busyType " + type + ")");
        return ok("验证码已发送");
    }

    private boolean useCaptcha(String phone, String code) {
        String[] c = captchas.get(phone);
        if (c == null || !c[0].equals(code)) {
            return false;
        }
        captchas.remove(phone);
        return true;
    }

    private Reply register(Wire.Req r) {
        String phone = r.p("mobilePhone");
        String[] c = captchas.get(phone);
        boolean reRegister = c != null && c[1].equals("0");
        JsonObject rec = account(phone);
        if (rec != null && !reRegister) {
            return fail("该手机号已注册");
        }
        if (!useCaptcha(phone, r.p("captcha"))) {
            return fail("验证码错误或已失效");
        }
        if (rec == null) {
            int n = ++seq;
            rec = new JsonObject();
            put(rec, "mobilePhone", phone, "payPassword", "", "balance", 0.0);
            rec.add("meetbook", new JsonArray());
            JsonObject a = put(new JsonObject(), "accountId", "U" + n, "mobilePhone", phone, "email", "", "auditingStatus", "0");
            JsonObject u = put(new JsonObject(), "lawyerCode", "A" + n, "realName", "", "nickName", "律师" + phone.substring(phone.length() - 4),
                    "isJoinLawyer", "0", "totalIntegral", 0, "auditingStatus", "0", "officePhoneIsOpen", "0");
            a.add("lawyer", u);
            JsonObject auth = new JsonObject();
            auth.addProperty("auditingStatus", "0");
            auth.add("specialtyList", new JsonArray());
            a.add("authentication", auth);
            JsonObject set = put(new JsonObject(), "switchMeet", "0", "meetUnitPrice", "0", "switchOrdersAlerts", "1");
            a.add("lawyerSet", set);
            rec.add("account", a);
            arr("accounts").add(rec);
        }
        acc(rec).addProperty("accountType", "1");
        rec.addProperty("password", r.p("password"));
        return ok("注册成功", loginData(rec));
    }

    private Reply updateMobile(Wire.Req r, JsonObject me) {
        String id = s(acc(me), "accountId");
        String phone = r.p("mobilePhone");
        if (r.p("type").equals("0")) {
            if (!phone.equals(s(acc(me), "mobilePhone")) || !useCaptcha(phone, r.p("captcha"))) {
                return fail("验证码错误或已失效");
            }
            phoneVerified.add(id);
            return ok("验证成功，请输入新手机号");
        }
        if (!phoneVerified.contains(id)) {
            return fail("请先验证原手机号");
        }
        if (account(phone) != null) {
            return fail("该手机号已被其他账号使用");
        }
        if (!useCaptcha(phone, r.p("captcha"))) {
            return fail("验证码错误或已失效");
        }
        phoneVerified.remove(id);
        me.addProperty("mobilePhone", phone);
        acc(me).addProperty("mobilePhone", phone);
        return ok("手机号已更换");
    }

    private Reply certify(Wire.Req r, JsonObject me) {
        JsonObject auth = acc(me).getAsJsonObject("authentication");
        JsonObject u = lawyerOf(me);
        for (String k : new String[]{"realName", "lawFirm", "certificateNumber", "regionCode"}) {
            if (r.params.containsKey(k)) {
                auth.addProperty(k, r.p(k));
                u.addProperty(k, r.p(k));
            }
        }
        String ids = first(r, "specialtyIds", "specialtyCodes", "specialtys");
        if (!ids.isEmpty()) {
            JsonArray list = new JsonArray();
            for (String sid : ids.split("[,|;]")) {
                JsonObject sp = first("specialties", "id", sid.trim());
                if (sp != null) {
                    list.add(sp);
                }
            }
            auth.add("specialtyList", list);
        }
        if (r.files.size() > 0) {
            auth.addProperty("certificateImageView", r.files.get(0).url);
        }
        if (r.files.size() > 1) {
            auth.addProperty("head", r.files.get(1).url);
            u.addProperty("headImageView", r.files.get(1).url);
        }
        auth.addProperty("regionCodeDesc", cityName(s(auth, "regionCode")));
        setAudit(me, "1");
        return ok("认证资料已提交，请等待审核");
    }

    private void setAudit(JsonObject rec, String status) {
        acc(rec).addProperty("auditingStatus", status);
        lawyerOf(rec).addProperty("auditingStatus", status);
        acc(rec).getAsJsonObject("authentication").addProperty("auditingStatus", status);
        if (status.equals("2")) {
            lawyerOf(rec).addProperty("isJoinLawyer", "1");
        }
    }

    private static boolean approved(JsonObject me) {
        return "2".equals(s(lawyerOf(me), "auditingStatus"));
    }

    // ------------------------------------------------------------------ orders

    private Reply index(JsonObject me, String lc) {
        JsonObject d = new JsonObject();
        int online = 0;
        int phone = 0;
        int myMsgs = 0;
        for (JsonObject o : rows("orders")) {
            if (is(o, "status", "20")) {
                if (is(o, "orderType", "0")) {
                    online++;
                } else {
                    phone++;
                }
            }
            if (me != null && is(o, "lawyerCode", lc)) {
                myMsgs += i(s(o, "newMsgCount"));
            }
        }
        int tenders = 0;
        int tenderMsgs = 0;
        for (JsonObject t : rows("tenders")) {
            if (is(t, "status", "20")) {
                tenders++;
            }
            if (me != null && myBid(s(t, "orderCode"), lc) != null) {
                tenderMsgs += i(s(t, "newMsgCount"));
            }
        }
        int meets = 0;
        int unread = 0;
        if (me != null) {
            for (JsonObject m : where("meetOrders", "lawyerCode", lc)) {
                if (is(m, "status", "20")) {
                    meets++;
                }
            }
            for (JsonObject p : where("productOrders", "lawyerCode", lc)) {
                myMsgs += i(s(p, "newMsgCount"));
            }
            for (JsonObject m : where("messages", "lawyerCode", lc)) {
                if (is(m, "isRead", "0")) {
                    unread++;
                }
            }
        }
        boolean newNews = false;
        for (JsonObject n : rows("news")) {
            newNews |= me == null || !seenNews(me).contains(s(n, "newsId"));
        }
        put(d, "hasNewNews", newNews, "meetOrderCount", meets, "myOrderNewMsgCount", myMsgs,
                "myTenderOrderNewMsgCount", tenderMsgs, "newMessageCount", unread, "onlineOrderCount", online,
                "phoneOrderCount", phone, "tenderOrderCount", tenders);
        return ok("成功", d);
    }

    private Set<String> seenNews(JsonObject me) {
        String id = s(acc(me), "accountId");
        if (!newsSeen.containsKey(id)) {
            newsSeen.put(id, new HashSet<String>());
        }
        return newsSeen.get(id);
    }

    private Reply grab(Wire.Req r, JsonObject me) {
        JsonObject o = first("orders", "orderCode", r.p("orderCode"));
        String lc = lawyerCode(me);
        if (o == null) {
            return fail("订单不存在");
        }
        if (!approved(me)) {
            return fail("请先完成律师认证");
        }
        if (is(o, "lawyerCode", lc)) {
            return fail("您已接过该订单");
        }
        if (!is(o, "status", "20") || !s(o, "lawyerCode").isEmpty()) {
            return fail("手慢了，该订单已被其他律师抢走");
        }
        put(o, "lawyerCode", lc, "lawyerName", s(lawyerOf(me), "realName"), "acceptDate", now(), "status", "30");
        record(o, s(lawyerOf(me), "realName") + "律师接单");
        return ok("抢单成功");
    }

    /** Moves an order of this lawyer from one status to the next. */
    private Reply advance(String table, String orderCode, String lc, String from, String to, String what, String msg) {
        JsonObject o = first(table, "orderCode", orderCode);
        if (o == null || !is(o, "lawyerCode", lc)) {
            return fail("订单不存在");
        }
        if (!is(o, "status", from)) {
            return fail("订单当前状态不能进行该操作");
        }
        o.addProperty("status", to);
        if (to.equals("30")) {
            o.addProperty("acceptDate", now());
        }
        record(o, what);
        return ok(msg);
    }

    private Reply meetProcess(Wire.Req r, String lc) {
        JsonObject o = first("meetOrders", "orderCode", r.p("orderCode"));
        if (o == null || !is(o, "lawyerCode", lc)) {
            return fail("订单不存在");
        }
        String status = r.p("status");
        if (status.equals("40")) {
            if (!is(o, "status", "30")) {
                return fail("订单当前状态不能完成");
            }
            put(o, "status", "40", "statusDesc", "已完成", "canConfirm", false);
            record(o, "律师确认面谈完成");
            return ok("面谈已完成");
        }
        if (!is(o, "status", "20")) {
            return fail("订单已处理");
        }
        if (status.equals("30")) {
            put(o, "status", "30", "statusDesc", "已接单", "canConfirm", true);
            if (!r.p("meetTimes").isEmpty()) {
                o.addProperty("meetTimes", r.p("meetTimes"));
            }
            record(o, "律师接受面谈预约");
            return ok("已接受预约");
        }
        put(o, "status", status.isEmpty() ? "21" : status, "statusDesc", "已拒绝", "refuseReason", r.p("refuseReason"));
        record(o, "律师拒绝面谈预约");
        return ok("已拒绝预约");
    }

    private JsonObject chatPage(String businessCode, Wire.Req r) {
        List<JsonObject> newestFirst = where("chats", "businessCode", businessCode);
        Collections.reverse(newestFirst);
        return chronological(page(newestFirst, r));
    }

    /** A page of newest-first rows with its contents turned oldest first. */
    private static JsonObject chronological(JsonObject pg) {
        JsonArray contents = pg.getAsJsonArray("contents");
        JsonArray chronological = new JsonArray();
        for (int k = contents.size() - 1; k >= 0; k--) {
            chronological.add(contents.get(k));
        }
        pg.add("contents", chronological);
        return pg;
    }

    private Reply sendChat(Wire.Req r, String lc) {
        JsonObject m;
        try {
            m = JsonParser.parseString(r.p("msg")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("消息格式错误");
        }
        if (s(m, "content").trim().isEmpty()) {
            return fail("消息内容不能为空");
        }
        m.addProperty("chatLogId", id("CL"));
        m.addProperty("createDate", now());
        arr("chats").add(m);
        for (JsonObject msg : where("messages", "lawyerCode", lc)) {
            if (is(msg, "businessCode", s(m, "businessCode"))) {
                msg.addProperty("content", s(m, "content"));
                msg.addProperty("modifyDate", now());
            }
        }
        return ok("发送成功");
    }

    // ------------------------------------------------------------------ products, tenders

    private Reply saveProduct(Wire.Req r, String lc) {
        JsonObject p;
        if (r.p("productId").isEmpty()) {
            p = new JsonObject();
            put(p, "productId", id("P"), "lawyerCode", lc, "status", "1", "salesVolume", 0);
            arr("products").add(p);
        } else {
            p = first("products", "productId", r.p("productId"));
            if (p == null || !is(p, "lawyerCode", lc)) {
                return fail("产品不存在");
            }
        }
        put(p, "productName", r.p("productName"), "price", d(r.p("price")), "unitName", r.p("unitName"),
                "productContent", r.p("productContent"), "typicalUser", r.p("typicalUser"),
                "categoryId", r.p("categoryId"));
        JsonObject cat = category(db.getAsJsonArray("productCategories"), r.p("categoryId"));
        p.addProperty("categoryName", cat == null ? "" : s(cat, "categoryName"));
        p.add("units", cat == null ? new JsonArray() : cat.get("units"));
        return ok("产品已保存");
    }

    private JsonObject category(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (is(c, "categoryId", id)) {
                return c;
            }
            JsonObject sub = c.has("childrenVos") ? category(c.getAsJsonArray("childrenVos"), id) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private Reply sortProducts(String ids, String lc) {
        List<JsonObject> all = rows("products");
        List<JsonObject> sorted = new ArrayList<JsonObject>();
        for (String id : ids.split("\\|")) {
            JsonObject p = first("products", "productId", id.trim());
            if (p != null && is(p, "lawyerCode", lc) && !sorted.contains(p)) {
                sorted.add(p);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : all) {
            if (!is(p, "lawyerCode", lc)) {
                out.add(p);
            }
        }
        for (JsonObject p : sorted) {
            out.add(p);
        }
        for (JsonObject p : all) {
            if (is(p, "lawyerCode", lc) && !sorted.contains(p)) {
                out.add(p);
            }
        }
        db.add("products", out);
        return ok("排序已保存");
    }

    private JsonObject myBid(String orderCode, String lc) {
        for (JsonObject b : where("bids", "orderCode", orderCode)) {
            if (is(b, "lawyerCode", lc)) {
                return b;
            }
        }
        return null;
    }

    private JsonObject tenderView(JsonObject t, String lc) {
        JsonObject v = t.deepCopy();
        JsonObject mine = myBid(s(t, "orderCode"), lc);
        v.addProperty("bidCount", where("bids", "orderCode", s(t, "orderCode")).size());
        v.addProperty("isBid", mine != null ? "1" : "0");
        if (mine != null) {
            v.add("myBidRecordVo", mine);
        }
        return v;
    }

    private Reply bid(Wire.Req r, JsonObject me) {
        String lc = lawyerCode(me);
        JsonObject t = first("tenders", "orderCode", r.p("orderCode"));
        if (t == null) {
            return fail("招标不存在");
        }
        if (!approved(me)) {
            return fail("请先完成律师认证");
        }
        if (!is(t, "status", "20")) {
            return fail("该招标已结束");
        }
        if (myBid(r.p("orderCode"), lc) != null) {
            return fail("您已参与过该招标");
        }
        JsonObject b = put(new JsonObject(), "bidId", id("B"), "orderCode", r.p("orderCode"), "lawyerCode", lc, "quoteMin", d(r.p("quoteMin")),
                "quoteMax", d(r.p("quoteMax")), "lawyerScheme", r.p("lawyerScheme"), "createDate", now(), "isBid", "0");
        b.add("images", images(r.files));
        arr("bids").add(b);
        return ok("竞标成功");
    }

    // ------------------------------------------------------------------ messages, peers

    private JsonArray categories(String lc) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows("messageCategories")) {
            JsonObject v = c.deepCopy();
            int unread = 0;
            JsonObject newest = null;
            for (JsonObject m : where("messages", "lawyerCode", lc)) {
                if (is(m, "msgCategoryCode", s(c, "msgCategoryCode"))) {
                    if (is(m, "isRead", "0")) {
                        unread++;
                    }
                    if (newest == null || s(m, "modifyDate").compareTo(s(newest, "modifyDate")) > 0) {
                        newest = m;
                    }
                }
            }
            put(v, "id", s(c, "msgCategoryCode"), "lawyerCode", lc, "msgCount", unread,
                    "isRead", unread > 0 ? "0" : "1", "newestContent", newest == null ? "" : s(newest, "content"),
                    "modifyDate", newest == null ? "" : s(newest, "modifyDate"),
                    "createDate", newest == null ? "" : s(newest, "modifyDate"));
            out.add(v);
        }
        return out;
    }

    private Reply findLawyers(Wire.Req r, String lc) {
        String region = r.p("regionCode");
        String years = r.p("practiceTime");
        String specialty = r.p("specialtyCode");
        String name = r.p("name");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject l : rows("lawyers")) {
            if (is(l, "lawyerCode", lc)) {
                continue;
            }
            if (!region.isEmpty() && !is(l, "regionCode", region) && !is(l, "cityCode", region)) {
                continue;
            }
            if (!years.isEmpty() && !is(l, "practiceTime", years)) {
                continue;
            }
            if (!specialty.isEmpty() && !l.getAsJsonArray("specialtyIds").contains(new JsonPrimitive(specialty))) {
                continue;
            }
            if (!name.isEmpty() && !s(l, "realName").contains(name)) {
                continue;
            }
            list.add(lawyerView(l, lc));
        }
        return ok("成功", page(list, r));
    }

    private JsonObject lawyerView(JsonObject l, String lc) {
        JsonObject v = l.deepCopy();
        boolean following = false;
        for (JsonObject a : where("attentions", "fromLawyerCode", lc)) {
            following |= is(a, "toLawyerCode", s(l, "lawyerCode"));
        }
        v.addProperty("isAttention", following);
        return v;
    }

    private Reply follow(String to, String status, String lc) {
        JsonObject existing = null;
        for (JsonObject a : where("attentions", "fromLawyerCode", lc)) {
            if (is(a, "toLawyerCode", to)) {
                existing = a;
            }
        }
        if (status.equals("0")) {
            if (existing != null) {
                arr("attentions").remove(existing);
            }
            return ok("已取消关注");
        }
        if (card(to).entrySet().isEmpty()) {
            return fail("律师不存在");
        }
        if (existing != null) {
            return ok("已关注");
        }
        JsonObject a = put(new JsonObject(), "attentionId", id("AT"), "fromLawyerCode", lc, "toLawyerCode", to, "type", "1", "remarks", "",
                "createDateView", now());
        arr("attentions").add(a);
        return ok("关注成功");
    }

    private Reply invite(Wire.Req r, String lc) {
        String to = r.p("toLawyerCode");
        if (to.equals(lc) || card(to).entrySet().isEmpty()) {
            return fail("律师不存在");
        }
        for (JsonObject t : where("teams", "lawyerCode", lc)) {
            if (is(t, "toLawyerCode", to)) {
                return fail("你们已经是合作伙伴");
            }
        }
        for (JsonObject v : where("invites", "fromLawyerCode", lc)) {
            if (is(v, "toLawyerCode", to) && is(v, "resultState", "0")) {
                return fail("已发送过邀请，请等待对方处理");
            }
        }
        String id = id("IV");
        JsonObject v = put(new JsonObject(), "inviteId", id, "verifyId", id, "fromLawyerCode", lc, "toLawyerCode", to, "applyNote", r.p("applyNote"),
                "createDate", now(), "resultState", "0");
        arr("invites").add(v);
        JsonObject from = card(lc);
        JsonObject m = put(new JsonObject(), "lawyerCode", to, "msgCategoryCode", "30", "businessCode", id, "code", lc,
                "name", s(from, "realName"), "head", s(from, "headImageView"), "city", s(from, "cityName"),
                "content", s(from, "realName") + "律师邀请您合作", "remarks", r.p("applyNote"), "verifyType", "10",
                "isAgree", "", "isRead", "0", "msgType", "30", "modifyDate", now(), "count", 1);
        arr("messages").add(m);
        return ok("邀请已发送");
    }

    private Reply handleInvite(Wire.Req r, String lc) {
        JsonObject v = first("invites", "verifyId", r.p("verifyId"));
        if (v == null || !is(v, "toLawyerCode", lc)) {
            return fail("邀请不存在");
        }
        if (!is(v, "resultState", "0")) {
            return fail("该邀请已处理");
        }
        boolean accept = r.p("resultState").equals("1");
        v.addProperty("resultState", accept ? "1" : "2");
        v.addProperty("handleNote", r.p("handleNote"));
        for (JsonObject m : where("messages", "businessCode", s(v, "verifyId"))) {
            m.addProperty("isAgree", accept ? "1" : "0");
            m.addProperty("isRead", "1");
        }
        if (accept) {
            for (String[] pair : new String[][]{{lc, s(v, "fromLawyerCode")}, {s(v, "fromLawyerCode"), lc}}) {
                JsonObject t = put(new JsonObject(), "lawyerCode", pair[0], "toLawyerCode", pair[1], "remarks", "", "createDate", now());
                arr("teams").add(t);
            }
        }
        return ok(accept ? "已接受合作邀请" : "已拒绝合作邀请");
    }

    /**
     * The lawyer page's buttons, which call the app's JS bridge (window.androidLawyer): on one's own
     * page the fans link; on another lawyer's page follow or unfollow, invite or end the cooperation,
     * and send a message.
     */
    private String lawyerButtons(String code, String own, String name) {
        String js = "<a href=\"javascript:androidLawyer.";
        if (own.isEmpty()) {
            return "";
        }
        if (own.equals(code)) {
            return "<p>" + js + "clickToFansList('" + esc(code) + "')\">我的粉丝</a></p>";
        }
        boolean following = false;
        for (JsonObject a : where("attentions", "fromLawyerCode", own)) {
            following |= is(a, "toLawyerCode", code);
        }
        boolean team = false;
        for (JsonObject t : where("teams", "lawyerCode", own)) {
            team |= is(t, "toLawyerCode", code);
        }
        return "<p>" + js + "clickConcernLawyer('" + esc(code) + "','" + (following ? "0')\">取消关注" : "1')\">+关注") + "</a> "
                + js + "clickInviteLawyer('" + esc(code) + "','" + (team ? "0')\">解除合作" : "1')\">邀请合作") + "</a> "
                + js + "clickSendMsg('" + esc(name) + "','" + esc(code) + "')\">发消息</a></p>";
    }

    private JsonObject withLawyer(JsonObject x, String side, String code) {
        JsonObject card = card(code);
        put(x, side + "LawyerName", s(card, "realName"), side + "LawyerHead", s(card, "headImageView"),
                side + "LawyerCity", s(card, "cityName"));
        return x;
    }

    private JsonObject fan(String lc, String userCode) {
        for (JsonObject f : where("fans", "lawyerCode", lc)) {
            if (s(f.getAsJsonObject("user"), "userCode").equals(userCode)) {
                return f;
            }
        }
        return null;
    }

    /** A lawyer's public card (realName, headImageView, cityName, ...) from the peers or the accounts. */
    private JsonObject card(String code) {
        JsonObject l = first("lawyers", "lawyerCode", code);
        if (l != null) {
            return l;
        }
        for (JsonObject rec : rows("accounts")) {
            JsonObject u = lawyerOf(rec);
            if (is(u, "lawyerCode", code) && !code.isEmpty()) {
                JsonObject c = u.deepCopy();
                c.addProperty("cityName", cityName(s(u, "regionCode")));
                return c;
            }
        }
        return new JsonObject();
    }

    private String cityName(String regionCode) {
        for (JsonObject c : rows("cities")) {
            if (is(c, "cityCode", regionCode)) {
                return s(c, "cityName");
            }
            for (JsonElement d : c.getAsJsonArray("childrens")) {
                if (is(d.getAsJsonObject(), "cityCode", regionCode)) {
                    return s(c, "cityName") + " " + s(d.getAsJsonObject(), "cityName");
                }
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ cases, notes

    private Reply caseList(Wire.Req r, String lc) {
        String owner = r.p("lawyerCode");
        String search = r.p("searchContent");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : rows("cases")) {
            boolean visible = owner.isEmpty() ? is(c, "pushStatus", "1")
                    : is(c, "lawyerCode", owner) && (owner.equals(lc) || is(c, "pushStatus", "1"));
            if (visible && (search.isEmpty() || s(c, "caseTitle").contains(search) || s(c, "caseContent").contains(search))) {
                list.add(caseView(c));
            }
        }
        if (r.p("sortType").equals("1")) {
            Collections.sort(list, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return i(s(b, "browseCount")) - i(s(a, "browseCount"));
                }
            });
        } else {
            sortDesc(list, "createDateView");
        }
        return ok("成功", page(list, r));
    }

    private JsonObject caseView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject card = card(s(c, "lawyerCode"));
        put(v, "lawyerName", s(card, "realName"), "lawyerHead", s(card, "headImageView"),
                "isJoinLawyer", s(card, "isJoinLawyer"), "isPraise", false);
        return v;
    }

    private Reply saveCase(Wire.Req r, JsonObject me) {
        String lc = lawyerCode(me);
        JsonObject in;
        try {
            in = JsonParser.parseString(r.p("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("案例内容格式错误");
        }
        if (!approved(me)) {
            return fail("请先完成律师认证");
        }
        JsonObject c;
        if (s(in, "caseId").isEmpty()) {
            c = new JsonObject();
            put(c, "caseId", id("K"), "lawyerCode", lc, "status", "1", "caseImage", "");
            for (String k : new String[]{"browseCount", "commentCount", "praiseCount", "shareCount"}) {
                c.addProperty(k, 0);
            }
            arr("cases").add(c);
        } else {
            c = first("cases", "caseId", s(in, "caseId"));
            if (c == null || !is(c, "lawyerCode", lc)) {
                return fail(-1, "案例不存在");
            }
        }
        String html = s(in, "caseContentHtml");
        for (Wire.UploadedFile f : r.files) {
            html = html.replace("file://" + f.field, f.url).replace(f.field, f.url);
            if (s(c, "caseImage").isEmpty()) {
                c.addProperty("caseImage", f.url);
            }
        }
        put(c, "caseTitle", s(in, "caseTitle"), "caseContentHtml", html,
                "caseContent", html.replaceAll("<[^>]*>", "").trim(), "categoryCode", s(in, "categoryCode"),
                "categoryName", dictionaryName("CASE", s(in, "categoryCode")),
                "caseSourceCode", s(in, "caseSourceCode"));
        JsonElement source = db.getAsJsonObject("caseSources").get(s(in, "caseSourceCode"));
        put(c, "caseSourceName", source == null ? "" : source.getAsString(), "sourceAuthor", s(in, "sourceAuthor"),
                "pushStatus", s(in, "pushStatus").isEmpty() ? "1" : s(in, "pushStatus"), "createDateView", now());
        return ok(is(c, "pushStatus", "0") ? "草稿已保存" : "案例已发布");
    }

    private String dictionaryName(String category, String id) {
        JsonElement list = db.getAsJsonObject("dictionaries").get(category);
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (is(e.getAsJsonObject(), "id", id)) {
                    return s(e.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    private JsonObject noteView(JsonObject n, String lc) {
        JsonObject v = n.deepCopy();
        boolean praised = n.has("praisedBy") && n.getAsJsonArray("praisedBy").contains(new JsonPrimitive(lc));
        v.addProperty("isPraise", praised ? "1" : "0");
        return v;
    }

    private Reply addNote(Wire.Req r, JsonObject me) {
        String text = r.p("noteContent");
        if (text.startsWith("\"")) {
            try {
                text = JsonParser.parseString(text).getAsString();
            } catch (RuntimeException keepAsIs) {
                // not a JSON string literal: keep the text
            }
        }
        if (text.trim().isEmpty() && r.files.isEmpty()) {
            return fail("随笔内容不能为空");
        }
        JsonObject u = lawyerOf(me);
        JsonObject n = put(new JsonObject(), "noteId", id("NT"), "lawyerCode", lawyerCode(me), "realName", s(u, "realName"),
                "headImageView", s(u, "headImageView"), "isJoinLawyer", s(u, "isJoinLawyer"), "noteContent", text);
        n.add("images", images(r.files));
        n.addProperty("createDateView", now());
        for (String k : new String[]{"praiseCount", "shareCount", "commentCount"}) {
            n.addProperty(k, 0);
        }
        n.addProperty("fansCount", where("fans", "lawyerCode", lawyerCode(me)).size());
        n.add("praisedBy", new JsonArray());
        prepend("notes", n);
        return ok("随笔已发布");
    }

    private Reply praise(String table, String key, String id, String lc) {
        JsonObject o = first(table, key, id);
        if (o == null) {
            return fail("内容不存在");
        }
        if (!o.has("praisedBy")) {
            o.add("praisedBy", new JsonArray());
        }
        JsonArray by = o.getAsJsonArray("praisedBy");
        if (by.contains(new JsonPrimitive(lc))) {
            return ok("已经赞过了");
        }
        by.add(lc);
        o.addProperty("praiseCount", i(s(o, "praiseCount")) + 1);
        return ok("点赞成功");
    }

    private Reply addNoteComment(Wire.Req r, JsonObject me) {
        JsonObject n = first("notes", "noteId", r.p("noteId"));
        if (n == null) {
            return fail("随笔不存在");
        }
        if (r.p("content").trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject u = lawyerOf(me);
        JsonObject c = put(new JsonObject(), "commentId", id("NC"), "noteId", r.p("noteId"), "accountId", s(acc(me), "accountId"),
                "accountName", s(u, "realName"), "accountHead", s(u, "headImageView"), "lawyerCode", lawyerCode(me),
                "isJoinLawyer", s(u, "isJoinLawyer"), "content", r.p("content"), "createDate", now(),
                "toCommentId", r.p("toCommentId"));
        JsonObject to = first("noteComments", "commentId", r.p("toCommentId"));
        put(c, "sourceCommentId", to == null ? "" : s(to, "commentId"),
                "toAccountId", to == null ? "" : s(to, "accountId"),
                "toAccountName", to == null ? "" : s(to, "accountName"),
                "toAccountHead", to == null ? "" : s(to, "accountHead"),
                "toLawyerCode", to == null ? "" : s(to, "lawyerCode"), "isPraise", "0", "praiseCount", 0);
        c.add("praisedBy", new JsonArray());
        arr("noteComments").add(c);
        n.addProperty("commentCount", i(s(n, "commentCount")) + 1);
        return ok("评论成功");
    }

    // ------------------------------------------------------------------ events

    private JsonObject activityView(JsonObject a) {
        JsonObject v = a.deepCopy();
        int people = 0;
        for (JsonObject su : where("signUps", "activityId", s(a, "activityId"))) {
            if (!is(su, "status", "40") && !is(su, "status", "41") && !is(su, "status", "42")) {
                people++;
            }
        }
        v.addProperty("wasSignUpPeople", people);
        return v;
    }

    private Reply saveActivity(Wire.Req r, JsonObject me) {
        String lc = lawyerCode(me);
        JsonObject a;
        if (r.p("activityId").isEmpty()) {
            a = new JsonObject();
            put(a, "activityId", id("EV"), "lawyerCode", lc, "lawyerName", s(lawyerOf(me), "realName"),
                    "lawyerHeadImage", s(lawyerOf(me), "headImageView"), "activityStatus", "1", "state", "1",
                    "shareCount", 0);
            a.add("images", new JsonArray());
            arr("activities").add(a);
        } else {
            a = first("activities", "activityId", r.p("activityId"));
            if (a == null || !is(a, "lawyerCode", lc)) {
                return fail("活动不存在");
            }
        }
        for (String k : new String[]{"activityName", "contactPhone", "content", "activityTypeCode", "signUpEndTime", "startTime",
                "endTime", "regionCode", "activitySite", "sponsor", "signUpPeopleIsOpen", "signUpIsOpen", "isRequireAuditing",
                "isRequireAttachment", "attachmentName"}) {
            a.addProperty(k, r.p(k));
        }
        // The app sends its switches as "true"/"false"; the beans read "1"/"0".
        for (String k : new String[]{"signUpPeopleIsOpen", "signUpIsOpen", "isRequireAuditing", "isRequireAttachment"}) {
            a.addProperty(k, r.p(k).equals("true") || r.p(k).equals("1") ? "1" : "0");
        }
        put(a, "isFree", r.p("isFree").equals("true") || r.p("isFree").equals("1") ? "1" : "0",
                "charges", i(r.p("charges")), "limitedPeople", i(r.p("limitedPeople")),
                "activityTypeName", dictionaryName("ACTIVITY", r.p("activityTypeCode")),
                "cityName", cityName(r.p("regionCode")), "activityTime", r.p("startTime") + " - " + r.p("endTime"));
        String image = r.p("activityImage");
        if (!image.isEmpty() && !image.startsWith("http")) {
            try {
                Wire.UploadedFile poster = new Wire.UploadedFile("activityImage", "poster.jpg",
                        Base64.getMimeDecoder().decode(image));
                store(poster);
                image = poster.url;
            } catch (IllegalArgumentException e) {
                return fail("活动海报格式错误");
            }
        }
        if (!image.isEmpty()) {
            a.addProperty("activityImage", image);
            a.addProperty("activityImageUrl", image);
        }
        return ok("活动已发布");
    }

    private JsonObject mySignUp(String signUpId, String lc) {
        JsonObject su = first("signUps", "signUpId", signUpId);
        JsonObject a = su == null ? null : first("activities", "activityId", s(su, "activityId"));
        return a != null && is(a, "lawyerCode", lc) ? su : null;
    }

    private JsonObject signUpView(JsonObject su) {
        JsonObject v = su.deepCopy();
        JsonObject a = first("activities", "activityId", s(su, "activityId"));
        for (String k : new String[]{"activityName", "startTime", "endTime", "isRequireAuditing", "activityStatus", "isRequireAttachment"}) {
            v.addProperty(k, s(a, k));
        }
        return v;
    }

    private Reply signUpList(Wire.Req r, String lc) {
        JsonObject a = first("activities", "activityId", r.p("activityId"));
        if (a == null || !is(a, "lawyerCode", lc)) {
            return fail("活动不存在");
        }
        boolean cancelled = r.path.equals("/activity/cancelledSignUpList") || r.p("status").contains("41");
        String keyword = first(r, "mobilePhone", "keyword", "phone");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject su : where("signUps", "activityId", r.p("activityId"))) {
            boolean isCancelled = is(su, "status", "41") || is(su, "status", "42");
            if (isCancelled == cancelled && (keyword.isEmpty() || s(su, "mobilePhone").contains(keyword))) {
                list.add(signUpView(su));
            }
        }
        return ok("成功", page(list, r));
    }

    // ------------------------------------------------------------------ wallet

    private Reply bindPayAccount(Wire.Req r, JsonObject me) {
        String lc = lawyerCode(me);
        if (s(me, "payPassword").isEmpty()) {
            return fail("请先设置支付密码");
        }
        if (!s(me, "payPassword").equals(r.p("paymentPass"))) {
            return fail("支付密码错误");
        }
        JsonObject pa = r.p("payAccId").isEmpty() ? null : first("payAccounts", "payAccId", r.p("payAccId"));
        if (pa == null || !is(pa, "lawyerCode", lc)) {
            pa = new JsonObject();
            pa.addProperty("payAccId", id("PA"));
            pa.addProperty("lawyerCode", lc);
            arr("payAccounts").add(pa);
        }
        put(pa, "payAccountNo", r.p("payAccountNo"), "payAccountName", r.p("payAccountName"),
                "payAccountType", r.p("payAccountType"));
        return ok("绑定成功");
    }

    private Reply withdraw(Wire.Req r, JsonObject me) {
        String lc = lawyerCode(me);
        if (s(me, "payPassword").isEmpty() || !s(me, "payPassword").equals(r.p("paymentPass"))) {
            return fail("支付密码错误");
        }
        double amount = d(r.p("withdrawAmount"));
        double balance = me.get("balance").getAsDouble();
        JsonObject cfg = db.getAsJsonObject("config");
        if (amount < d(s(cfg, "withdrawMin")) || amount > d(s(cfg, "withdrawMax"))) {
            return fail("单笔提现金额需在" + s(cfg, "withdrawMin") + "元至" + s(cfg, "withdrawMax") + "元之间");
        }
        if (amount > balance) {
            return fail("余额不足");
        }
        me.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
        JsonObject w = put(new JsonObject(), "withdrawId", id("W"), "lawyerCode", lc,
                "batchNo", "WD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                "payAccountNo", r.p("payAccountNo"), "payAccountName", r.p("payAccountName"),
                "payAccountType", r.p("payAccountType"), "withdrawAmount", amount, "status", "10", "remark", "处理中",
                "createDate", now(), "createDateView", now().substring(0, 10));
        prepend("withdrawLogs", w);
        JsonObject t = put(new JsonObject(), "lawyerCode", lc, "remark", "提现", "tradeAmount", -amount, "tradeDateView", now().substring(0, 16),
                "tradeTypeLogo", srv + "/img/trade-out.png");
        prepend("tradeDetails", t);
        return ok("提现申请已提交，1-3个工作日到账");
    }

    // ------------------------------------------------------------------ helpers

    private void store(Wire.UploadedFile f) {
        String name = f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + (++seq) + "/" + (name.isEmpty() ? "file" : name);
        f.url = srv + path;
        files.put(path, f);
    }

    /** Sets key/value pairs (Strings, numbers, booleans, JsonElements) on o. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[k], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[k], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[k], (Boolean) v);
            } else {
                o.addProperty((String) kv[k], String.valueOf(v));
            }
        }
        return o;
    }

    private static JsonArray images(List<Wire.UploadedFile> list) {
        JsonArray out = new JsonArray();
        for (Wire.UploadedFile f : list) {
            JsonObject img = new JsonObject();
            img.addProperty("imageUrl", f.url);
            img.addProperty("thumbnailView", f.url);
            out.add(img);
        }
        return out;
    }

    private static void record(JsonObject order, String description) {
        if (!order.has("operateRecords") || !order.get("operateRecords").isJsonArray()) {
            order.add("operateRecords", new JsonArray());
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("operateDateView", now().substring(0, 16));
        rec.addProperty("description", description);
        order.getAsJsonArray("operateRecords").add(rec);
    }

    private Reply bump(String table, String key, String id, String counter) {
        JsonObject o = first(table, key, id);
        if (o == null) {
            return fail("内容不存在");
        }
        o.addProperty(counter, i(s(o, counter)) + 1);
        return ok("分享成功");
    }

    /** The page object of endpoints.md 2.3: position = item offset, pageSize = count (<=0 means 16). */
    private static JsonObject page(List<JsonObject> all, Wire.Req r) {
        int pos = Math.max(0, i(r.p("position")));
        int size = i(r.p("pageSize"));
        if (size <= 0) {
            size = 16;
        }
        JsonArray contents = new JsonArray();
        for (int k = pos; k < Math.min(all.size(), pos + size); k++) {
            contents.add(all.get(k));
        }
        int pageNumber = pos / size + 1;
        JsonObject pg = new JsonObject();
        pg.add("contents", contents);
        put(pg, "count", all.size(), "first", pos == 0, "last", pos + size >= all.size(), "pageNumber", pageNumber,
                "pageSize", size, "pageCount", (all.size() + size - 1) / size, "next", pageNumber + 1,
                "previous", Math.max(pageNumber - 1, 1));
        return pg;
    }

    private JsonObject accountByTicket(String ticket) {
        String id = tickets.get(ticket);
        if (id == null) {
            return null;
        }
        for (JsonObject rec : rows("accounts")) {
            if (is(acc(rec), "accountId", id)) {
                return rec;
            }
        }
        return null;
    }

    private static JsonObject acc(JsonObject rec) {
        return rec.getAsJsonObject("account");
    }

    private static JsonObject lawyerOf(JsonObject rec) {
        return acc(rec).getAsJsonObject("lawyer");
    }

    private static String lawyerCode(JsonObject rec) {
        return s(lawyerOf(rec), "lawyerCode");
    }

    private JsonArray arr(String table) {
        JsonElement e = db.get(table);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            db.add(table, e);
        }
        return e.getAsJsonArray();
    }

    private void prepend(String table, JsonObject o) {
        JsonArray out = new JsonArray();
        out.add(o);
        out.addAll(arr(table));
        db.add(table, out);
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : arr(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : rows(table)) {
            if (is(o, key, value)) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject first(String table, String key, String value) {
        List<JsonObject> list = where(table, key, value);
        return list.isEmpty() || value == null || value.isEmpty() ? null : list.get(0);
    }

    /** The first non-empty one of these params. */
    private static String first(Wire.Req r, String... keys) {
        for (String k : keys) {
            if (!r.p(k).isEmpty()) {
                return r.p(k);
            }
        }
        return "";
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static List<JsonObject> sortDesc(List<JsonObject> list, final String key) {
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return s(b, key).compareTo(s(a, key));
            }
        });
        return list;
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean is(JsonObject o, String key, String value) {
        return s(o, key).equals(value);
    }

    private static int i(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double d(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
