/*
 * Stand-in for the app's API server, which can't be had here. It speaks the app's protocol (POST JSON
 * {platform, imei, checkuid?, controller, action, params}, answer {"code", "msg", "data"}, code "0" on
 * success) and computes each answer from the request and from data.json beside it. Registered users,
 * sent SMS codes (printed, not sent) and logins live in memory. It also serves the agreement and news
 * pages and the images that the data names.
 * Run on its own: java -Dport=8080 -cp target/classes:$(cat target/classpath.txt) apiserver.ApiServer
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ApiServer {

    /** An answer with a non-zero code: its message is what the app shows. */
    private static class ApiError extends Exception {
        ApiError(String msg) {
            super(msg);
        }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Sent SMS codes by "type:mobile". */
    public final Map<String, String> codes = new HashMap<>();
    /** Logged-in mobiles by checkuid. */
    private final Map<String, String> logins = new HashMap<>();
    private final Random random = new Random();

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/kaost/";
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            data = JsonParser.parseString(text).getAsJsonObject();
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("mobile").getAsString(), user.getAsJsonObject());
        }
        server.createContext("/kaost/mobile", this::api);
        server.createContext("/kaost/index/", this::html);
        server.createContext("/kaost/upload/", this::image);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.getInteger("port", 8080));
        System.out.println("stand-in server on http://127.0.0.1:" + server.getPort() + " (the app takes -Dexam.host=http://127.0.0.1:" + server.getPort() + ")");
    }

    private void api(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject params = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
            String checkuid = request.has("checkuid") ? request.get("checkuid").getAsString() : null;
            JsonElement result;
            synchronized (this) {
                result = answer(request.get("controller").getAsString() + "/" + request.get("action").getAsString(), params, checkuid);
            }
            answer.addProperty("code", "0");
            answer.addProperty("msg", "成功");
            answer.add("data", result);
        } catch (ApiError e) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "参数错误");
        }
        send(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String call, JsonObject params, String checkuid) throws ApiError {
        switch (call) {
            case "Default/AdList":
                return items(data.getAsJsonArray("ads"));
            case "Default/NewsList":
                return items(page(data.getAsJsonArray("news"), params));
            case "Default/Notice":
                return items(page(data.getAsJsonArray("notices"), params));
            case "Default/TikuList":
                return data.getAsJsonArray("papers");
            case "Default/SchoolList":
                JsonArray schools = new JsonArray();
                for (JsonElement school : data.getAsJsonArray("schools")) {
                    JsonObject info = new JsonObject();
                    info.add("yx_h", school.getAsJsonObject().get("yx_h"));
                    info.add("yx_mc", school.getAsJsonObject().get("yx_mc"));
                    schools.add(info);
                }
                return schools;
            case "Default/Volunteer":
                for (JsonElement school : data.getAsJsonArray("schools")) {
                    if (school.getAsJsonObject().get("yx_h").getAsString().equals(params.get("filter_by_q").getAsString())) {
                        return items(school.getAsJsonObject().getAsJsonArray("lines"));
                    }
                }
                return items(new JsonArray());
            case "Default/Sms":
                return sendCode(text(params, "mobile"), text(params, "type"));
            case "User/Reg":
                return register(params);
            case "User/Login":
                return login(text(params, "mobile"), text(params, "password"));
            case "User/ResetPwd":
                JsonObject user = users.get(text(params, "mobile"));
                if (user == null) {
                    throw new ApiError("该手机号未注册");
                }
                useCode("2", text(params, "mobile"), text(params, "verify_code"));
                user.addProperty("password", text(params, "password"));
                return new JsonObject();
            case "User/UpdatePwd":
                user = loggedIn(checkuid);
                if (!user.get("password").getAsString().equals(text(params, "old_password"))) {
                    throw new ApiError("原密码错误");
                }
                if (!text(params, "password").equals(text(params, "confirm_password"))) {
                    throw new ApiError("两次输入的新密码不一致");
                }
                user.addProperty("password", text(params, "password"));
                return new JsonObject();
            case "User/Logout":
                logins.remove(checkuid);
                return new JsonObject();
            case "User/Score":
                JsonArray results = new JsonArray();
                for (JsonElement exam : exams(loggedIn(checkuid))) {
                    results.add(result(exam.getAsJsonObject()));
                }
                return items(results);
            case "User/ScoreDetail":
                return scoreDetail(loggedIn(checkuid), text(params, "xm_h"), text(params, "kmmc"));
            default:
                throw new ApiError("未知的接口");
        }
    }

    private JsonElement sendCode(String mobile, String type) throws ApiError {
        if ("1".equals(type) && users.containsKey(mobile)) {
            throw new ApiError("该手机号已注册");
        }
        if ("2".equals(type) && !users.containsKey(mobile)) {
            throw new ApiError("该手机号未注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(type + ":" + mobile, code);
        System.out.println("SMS to " + mobile + " (type " + type + "): " + code);
        return new JsonObject();
    }

    private void useCode(String type, String mobile, String code) throws ApiError {
        if (code == null || !code.equals(codes.get(type + ":" + mobile))) {
            throw new ApiError("验证码错误");
        }
        codes.remove(type + ":" + mobile);
    }

    private JsonElement register(JsonObject params) throws ApiError {
        String mobile = text(params, "mobile");
        if (users.containsKey(mobile)) {
            throw new ApiError("该手机号已注册");
        }
        useCode("1", mobile, text(params, "verify_code"));
        JsonObject user = new JsonObject();
        for (String key : new String[]{"mobile", "name", "password", "id_code"}) {
            user.addProperty(key, text(params, key));
        }
        users.put(mobile, user);
        return new JsonObject();
    }

    private JsonElement login(String mobile, String password) throws ApiError {
        JsonObject user = users.get(mobile);
        if (user == null) {
            throw new ApiError("该手机号未注册");
        }
        if (!user.get("password").getAsString().equals(password)) {
            throw new ApiError("密码错误");
        }
        String checkuid = UUID.randomUUID().toString();
        logins.put(checkuid, mobile);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"mobile", "name", "id_code"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("checkuid", checkuid);
        return info;
    }

    private JsonObject loggedIn(String checkuid) throws ApiError {
        String mobile = checkuid == null ? null : logins.get(checkuid);
        if (mobile == null) {
            throw new ApiError("请先登录");
        }
        return users.get(mobile);
    }

    /** The exams of the user's ID number: each with subjects whose questions' scores are grouped in pages. */
    private JsonArray exams(JsonObject user) {
        JsonObject results = data.getAsJsonObject("results");
        String idCode = user.get("id_code").getAsString();
        return results.has(idCode) ? results.getAsJsonArray(idCode) : new JsonArray();
    }

    private JsonObject result(JsonObject exam) {
        JsonObject result = new JsonObject();
        for (String key : new String[]{"xm_h", "xmmc", "qspm", "xxpm"}) {
            result.add(key, exam.get(key));
        }
        JsonArray subjects = new JsonArray();
        int total = 0;
        for (JsonElement element : exam.getAsJsonArray("subjects")) {
            JsonObject subject = element.getAsJsonObject();
            int score = sum(subject.getAsJsonArray("keguan")) + sum(subject.getAsJsonArray("zhuguan"));
            JsonObject item = new JsonObject();
            item.add("name", subject.get("name"));
            item.add("name_cn", subject.get("name_cn"));
            item.addProperty("score", String.valueOf(score));
            subjects.add(item);
            total += score;
        }
        result.addProperty("total_score", String.valueOf(total));
        result.add("xk_items", subjects);
        return result;
    }

    private JsonElement scoreDetail(JsonObject user, String xmh, String kmmc) throws ApiError {
        for (JsonElement exam : exams(user)) {
            if (!exam.getAsJsonObject().get("xm_h").getAsString().equals(xmh)) {
                continue;
            }
            for (JsonElement element : exam.getAsJsonObject().getAsJsonArray("subjects")) {
                JsonObject subject = element.getAsJsonObject();
                if (subject.get("name").getAsString().equals(kmmc)) {
                    int keguan = sum(subject.getAsJsonArray("keguan"));
                    int zhuguan = sum(subject.getAsJsonArray("zhuguan"));
                    JsonObject score = new JsonObject();
                    score.addProperty("total_score", String.valueOf(keguan + zhuguan));
                    score.addProperty("keguan_score", String.valueOf(keguan));
                    score.addProperty("zhuguan_score", String.valueOf(zhuguan));
                    int[] number = {1};
                    score.add("keguan_items", questions(subject.getAsJsonArray("keguan"), number));
                    score.add("zhuguan_items", questions(subject.getAsJsonArray("zhuguan"), number));
                    return score;
                }
            }
        }
        throw new ApiError("没有该科目的成绩");
    }

    /** Pages of questions, numbered on from number[0]. */
    private JsonArray questions(JsonArray pages, int[] number) {
        JsonArray result = new JsonArray();
        for (JsonElement page : pages) {
            JsonArray items = new JsonArray();
            for (JsonElement score : page.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.addProperty("name", "第" + number[0]++ + "题");
                item.addProperty("score", score.getAsString());
                items.add(item);
            }
            JsonObject scorePage = new JsonObject();
            scorePage.add("items", items);
            result.add(scorePage);
        }
        return result;
    }

    private static int sum(JsonArray pages) {
        int sum = 0;
        for (JsonElement page : pages) {
            for (JsonElement score : page.getAsJsonArray()) {
                sum += score.getAsInt();
            }
        }
        return sum;
    }

    /** The 1-based page "page" of "limit" rows. */
    private static JsonArray page(JsonArray all, JsonObject params) {
        int limit = params.get("limit").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (params.get("page").getAsInt() - 1) * limit; i >= 0 && i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject object = new JsonObject();
        object.add("items", items);
        return object;
    }

    private static String text(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? params.get(key).getAsString() : null;
    }

    /** The agreement, and a news row's page (news?id=N, N its place in the news). */
    private void html(HttpExchange exchange) throws IOException {
        String body;
        String query = exchange.getRequestURI().getQuery();
        if (exchange.getRequestURI().getPath().endsWith("/news") && query != null && query.startsWith("id=")) {
            JsonObject news = data.getAsJsonArray("news").get(Integer.parseInt(query.substring(3))).getAsJsonObject();
            body = "<h1>" + news.get("title").getAsString() + "</h1><p>" + news.get("content").getAsString() + "</p>";
        } else {
            body = data.get("agreement").getAsString();
        }
        send(exchange, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Every image that the data names is the one placeholder page.png. */
    private void image(HttpExchange exchange) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("page.png")) {
            send(exchange, "image/png", in.readAllBytes());
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
