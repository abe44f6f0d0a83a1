/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine
 * that answers the app's calls from its own data file, stubs/backend/data.json. The tests and the
 * start (AppLauncher) run it in their own JVM and point AppHelper.baseUrl at it through the system
 * property nesw.baseUrl.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    /** The data file's content; the server answers from it as it stands at each call. */
    public final JsonObject data;
    private final HttpServer http;

    public BackendServer(int port, Path dataFile) throws IOException {
        data = new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/settings", exchange -> reply(exchange, data.get("settings")));
        http.createContext("/notifications", exchange -> reply(exchange, data.get("notifications")));
        http.createContext("/login", exchange -> {
            JsonObject user = user(form(exchange).get("uid"));
            JsonObject answer = new JsonObject();
            if (user == null) {
                answer.addProperty("ex", "02");
            } else {
                answer.add("userId", user.get("userId"));
                answer.add("balance", user.get("balance"));
                answer.add("alterKey", user.get("alterKey"));
            }
            reply(exchange, answer);
        });
        // The user's own tasks, for the user id and the alter key given at sign-in.
        http.createContext("/nkffyghtcakietmebuVolly", exchange -> {
            Map<String, String> form = form(exchange);
            JsonObject user = user(form.get("uid"));
            JsonObject answer = new JsonObject();
            if (user == null || !user.get("alterKey").getAsString().equals(form.get("alterkey"))) {
                answer.addProperty("ex", "01");
            } else {
                JsonArray tasks = user.getAsJsonArray("taskList");
                answer.addProperty("appSize", String.valueOf(tasks.size()));
                answer.add("taskList", tasks);
            }
            reply(exchange, answer);
        });
        http.start();
    }

    /** Runs it by itself: java -cp GSON_JAR stubs/backend/server/BackendServer.java [port] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5239;
        BackendServer server = new BackendServer(port, Path.of("stubs/backend/data.json"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private JsonObject user(String userId) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Answers the JSON, or 404 where the data has none. */
    private static void reply(HttpExchange exchange, JsonElement answer) throws IOException {
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
