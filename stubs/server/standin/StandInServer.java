/*
 * Stand-in for the app's server (点点环境's ERP/WAP API), which cannot be had here.
 * A small working replacement on the JDK's HttpServer and Gson: it checks the request envelope the app builds
 * (net.HttpRequestDataHelper) and answers each apiTarget from its own state and from the catalogue in data.json.
 * Started once per test JVM (StandInServer.start()) and by the README's start command.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitebex.pedometer.config.ServiceConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class StandInServer {

    static final Gson GSON = new Gson();

    private static StandInServer instance;

    /** catalogue data: cities, buildings, weather, quotations... */
    final JsonObject data;
    /** what the server has learnt since the last reset: users, tokens, orders... */
    State state = new State();
    /** every apiTarget received, in order (tests read it) */
    final List<String> received = new ArrayList<>();
    private List<Targets> targets;

    private StandInServer() throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/standin/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        targets = newTargets();
        URI host = URI.create(ServiceConfig.HOST);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", host.getPort()), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                reply(exchange, "application/json", GSON.toJson(api(read(exchange))));
            }
        });
        HttpHandler uploads = new UserTargets.Uploads();
        server.createContext("/upload", uploads);
        server.createContext("/files/upload/", uploads);
        server.createContext("/pay/notify", OrderTargets.notifyHandler(this));
        server.createContext("/geocoder", new Pages(this));
        server.createContext("/web/", new Pages(this));
        server.createContext("/files/", new Pages(this));
        server.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (Exception e) {
                throw new RuntimeException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    /** Each group keeps its own state in its fields, so new groups start from nothing. */
    private static List<Targets> newTargets() {
        List<Targets> targets = new ArrayList<>();
        targets.add(new SplashTargets());
        targets.add(new UserTargets());
        targets.add(new CarbonTargets());
        targets.add(new TradeTargets());
        targets.add(new OrderTargets());
        targets.add(new HomeTargets());
        targets.add(new BuildTargets());
        return targets;
    }

    /** Forgets users, orders and everything else learnt; the catalogue stays. */
    public synchronized void reset() {
        state = new State();
        targets = newTargets();
        received.clear();
    }

    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public State state() {
        return state;
    }

    /** Answers one enveloped request: the body the app's HttpHelper posts. */
    synchronized JsonObject api(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String target = string(request, "apiTarget");
        String input = string(request, "apiInput");
        received.add(target);
        String secret = md5(target + ServiceConfig.API_KEY + input + string(request, "api_timespan") + ServiceConfig.API_PASSWORD);
        if (!ServiceConfig.API_KEY.equals(string(request, "api_key")) || !secret.equals(string(request, "api_secret"))) {
            return fail("签名错误");
        }
        Call call = new Call(target, input.isEmpty() ? new JsonObject() : JsonParser.parseString(input),
                state.user(string(request, "userToken")));
        for (Targets t : targets) {
            JsonObject answer = t.answer(this, call);
            if (answer != null) {
                return answer;
            }
        }
        return fail("未知接口: " + target);
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 1);
        answer.addProperty("resultMessage", "成功");
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 0);
        answer.addProperty("resultMessage", message);
        return answer;
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** page number index (from 0) of size rows; no size gives all */
    static <T> List<T> page(List<T> rows, int index, int size) {
        size = size <= 0 ? rows.size() + 1 : size;
        int from = Math.max(0, index) * size;
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String read(HttpExchange exchange) {
        return new String(readBytes(exchange), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(HttpExchange exchange) {
        try {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void reply(HttpExchange exchange, String type, String body) {
        reply(exchange, 200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) {
        try {
            exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            exchange.close();
        }
    }

    /** One request: its target, its apiInput and the user its token belongs to (null when none). */
    static class Call {
        final String target;
        final JsonElement input;
        final State.User user;

        Call(String target, JsonElement input, State.User user) {
            this.target = target;
            this.input = input;
            this.user = user;
        }

        JsonObject in() {
            return input.isJsonObject() ? input.getAsJsonObject() : new JsonObject();
        }

        String in(String key) {
            return string(in(), key);
        }

        /** a number of the input, otherwise when it is missing */
        int number(String key, int otherwise) {
            String value = in(key);
            return value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
        }
    }

    /** A group of targets; answer returns null for a target it does not know. */
    interface Targets {
        JsonObject answer(StandInServer server, Call call);
    }
}
