// Stand-in for the app's backend server (which can't be had here): answers the app's HTTP calls
// (POST /api/<method>, form fields, header "token", {"code","msg","data"}) from users kept in memory,
// and serves the two agreement pages /user.html and /privacy.html.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class StubBackend {

    /** One API method: computes the answer's data for a user (null only for login/getGlobalOS). */
    interface Call {
        Object run(Player user, Map<String, String> fields);
    }

    /** Thrown by a rule that refuses the call: non-200 code with a Chinese message. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Refused(String msg) {
            this(500, msg);
        }
    }

    private static final String USER_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
            + "<h3>用户协议</h3><p>欢迎使用本应用。使用本应用即表示您同意本协议。</p>"
            + "<p>您可以通过走路、签到、阅读资讯、观看视频和完成任务获得金币、提现券和手机碎片，奖励以应用内显示为准。</p>"
            + "<p>禁止使用作弊或其它不正当手段获取奖励，一经发现将收回奖励并停用账号。</p></body></html>";
    private static final String PRIVACY_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body>"
            + "<h3>隐私政策</h3><p>我们只收集提供服务所需的信息：登录账号的昵称和头像、每日步数、任务与奖励记录。</p>"
            + "<p>这些信息只用于计算和发放奖励，不会出售给他人。</p>"
            + "<p>您可以随时退出登录或注销账号，注销后我们将删除您的信息。</p></body></html>";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, Player> byToken = new HashMap<>();
    private final Map<String, Player> byCode = new HashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(100001);
    private final HttpServer server;

    private StubBackend(HttpServer server) {
        this.server = server;
        calls.put("getAccountInfo", (u, f) -> u.accountInfo());
        calls.put("getGlobalOS", (u, f) -> Player.globalOS());
        calls.put("userInfo", (u, f) -> u.userInfo(false));
        calls.put("signInfoList", (u, f) -> u.signInfoList());
        calls.put("continuitySignTaskList", (u, f) -> u.continuitySignTaskList());
        calls.put("querySignDay", (u, f) -> u.signedToday());
        calls.put("sign", (u, f) -> u.sign(f.get("token")));
        calls.put("isCompleteAllTask", (u, f) -> u.isCompleteAllTask(f.get("token")));
        calls.put("openContinuityRed", (u, f) -> u.openContinuityRed(f.get("continuitySignConfigId")));
        calls.put("clickPassInfo", (u, f) -> u.clickPassInfo());
        calls.put("passComplete", (u, f) -> u.passComplete(f.get("ecpm"), f.get("level")));
        calls.put("receiveNewsRed", (u, f) -> u.receiveNewsRed());
        calls.put("queryTimeRedConfig", (u, f) -> u.timeRedConfig());
        calls.put("receiveTimeRed", (u, f) -> u.receiveTimeRed(f.get("actionType"), f.get("ecpm")));
        calls.put("config", (u, f) -> u.config());
        calls.put("goldReceive", (u, f) -> u.goldReceive(f.get("goldType")));
        calls.put("redReceive", (u, f) -> u.redReceive(f.get("redType")));
        calls.put("questionReceive", (u, f) -> u.questionReceive());
        calls.put("questionDoubleReceive", (u, f) -> u.questionDoubleReceive(f.get("doubleType")));
        calls.put("suspendChestReceive", (u, f) -> u.suspendChestReceive());
        calls.put("todayWalk", (u, f) -> u.walk());
        calls.put("uploadStep", (u, f) -> u.uploadStep(f.get("walkNum")));
        calls.put("receiveWalkRed", (u, f) -> u.receiveWalkRed(f.get("verifyInfo"), f.get("walkNum")));
        calls.put("getTaskList", (u, f) -> u.taskList());
        calls.put("completeTask", (u, f) -> u.completeTask(f.get("taskType")));
        calls.put("receiveTaskReward", (u, f) -> u.receiveTaskReward(f.get("taskType"), f.get("ecpm")));
        calls.put("luckInfo", (u, f) -> u.luckInfo());
        calls.put("luckDraw", (u, f) -> u.luckDraw(f.get("ecpm")));
        calls.put("phoneLogList", (u, f) -> u.phoneLog());
        calls.put("login", (u, f) -> login(f.get("code")));
        server.createContext("/api/", this::api);
        server.createContext("/user.html", ex -> send(ex, 200, "text/html; charset=utf-8", USER_PAGE));
        server.createContext("/privacy.html", ex -> send(ex, 200, "text/html; charset=utf-8", PRIVACY_PAGE));
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubBackend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubBackend backend = new StubBackend(server);
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stand-in backend on http://127.0.0.1:" + backend.port() + "/");
    }

    /** Same code, same user: signing in again keeps the account and gives a new token. */
    private synchronized Object login(String code) {
        if (code == null || code.trim().isEmpty()) {
            throw new Refused("登录失败，请重试");
        }
        Player user = byCode.computeIfAbsent(code, c -> new Player(String.valueOf(nextUserId.getAndIncrement())));
        user.token = UUID.randomUUID().toString();
        byToken.put(user.token, user);
        return user.userInfo(true);
    }

    private synchronized Player userOf(String token) {
        return token == null ? null : byToken.get(token);
    }

    private void api(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/api/".length());
        Call call = calls.get(method);
        if (!"POST".equals(ex.getRequestMethod()) || call == null) {
            answer(ex, 404, "接口不存在", null);
            return;
        }
        try {
            Map<String, String> fields = fields(ex);
            Player user = userOf(ex.getRequestHeaders().getFirst("token"));
            if (user == null && !method.equals("login") && !method.equals("getGlobalOS")) {
                throw new Refused(401, "请先登录");
            }
            Object data;
            if (user == null) {
                data = call.run(null, fields);
            } else {
                synchronized (user) {
                    user.newDayCheck();
                    data = call.run(user, fields);
                }
            }
            answer(ex, 200, "ok", data);
        } catch (Refused r) {
            answer(ex, r.code, r.getMessage(), null);
        } catch (RuntimeException e) {
            answer(ex, 500, "服务器繁忙，请稍后再试", null);
        }
    }

    /** Form fields of the body, or the members of a JSON object body (receiveTimeRed). */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        Map<String, String> fields = new HashMap<>();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The envelope always goes out with HTTP 200 so that the client reads code and msg from the body. */
    private void answer(HttpExchange ex, int code, String msg, Object data) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(Player.m("code", code, "msg", msg, "data", data)));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
