// Stand-in for the StudyCast server (studycast.jp), which can't be had here: a small HTTP server
// on this machine (the JDK's com.sun.net.httpserver) that implements the two calls the app makes,
//   PATCH /api/v1/studyCasts/synchronize {"userKey"}                  -> unlinks the user
//   POST  /api/v1/studyCasts/timeAdd     {"userKey","category","time"} -> adds the seconds
// checking "Authorization: Bearer <api key>", keeping each user's linked state and total time,
// and answering 200, 400 with the JSON error body {"code","message"}, 401/404/405 otherwise
// (X-HTTP-Method-Override is honoured: HTTP clients send PATCH as POST with it).
// GET /link[?userKey=K] stands for the StudyCast sign-up page behind the app's link URL: it links
// the user (a new key when none is given) and redirects to quizkitstudycast://link?userKey=K.
// Start: java stubs/studycast/StudyCastStandInServer.java [port (18765)] [api key (stand-in-api-key)]
package studycast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudyCastStandInServer {
    public static final int DEFAULT_PORT = 18765;
    public static final String DEFAULT_API_KEY = "stand-in-api-key";
    private static final String API = "/api/v1/studyCasts/";

    /** One user's record. */
    public static final class User {
        public volatile boolean linked = true;
        public volatile long totalTime = 0;
    }

    private final HttpServer server;
    private final String apiKey;
    private final Map<String, User> users = new ConcurrentHashMap<>();

    public StudyCastStandInServer(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public StudyCastStandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Links a user as the sign-up page would; returns the key. */
    public String link(String userKey) {
        users.computeIfAbsent(userKey, k -> new User()).linked = true;
        return userKey;
    }

    public User user(String userKey) {
        return users.get(userKey);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            String method = override != null ? override : exchange.getRequestMethod();
            if (path.equals("/link") && method.equals("GET")) {
                String key = queryParameter(exchange.getRequestURI().getRawQuery(), "userKey");
                key = link(key != null ? key : UUID.randomUUID().toString());
                exchange.getResponseHeaders().add("Location", "quizkitstudycast://link?userKey=" + key);
                send(exchange, 302, "{\"userKey\":\"" + key + "\"}");
                return;
            }
            boolean synchronize = path.equals(API + "synchronize");
            boolean timeAdd = path.equals(API + "timeAdd");
            if (!synchronize && !timeAdd) {
                send(exchange, 404, error(404, "not found"));
                return;
            }
            if (!method.equals(synchronize ? "PATCH" : "POST")) {
                send(exchange, 405, error(405, "method not allowed"));
                return;
            }
            if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, error(401, "invalid api key"));
                return;
            }
            String body = read(exchange.getRequestBody());
            String userKey = stringField(body, "userKey");
            User user = userKey == null ? null : users.get(userKey);
            if (user == null || !user.linked) {
                send(exchange, 400, error(400, "userKey is not linked"));
                return;
            }
            if (synchronize) {
                user.linked = false;
                send(exchange, 200, "{\"userKey\":\"" + userKey + "\",\"linked\":false}");
                return;
            }
            Long time = numberField(body, "time");
            String category = stringField(body, "category");
            if (time == null || time <= 0 || category == null || category.isEmpty()) {
                send(exchange, 400, error(400, "time and category are required"));
                return;
            }
            synchronized (user) {
                user.totalTime += time;
            }
            send(exchange, 200, "{\"userKey\":\"" + userKey + "\",\"totalTime\":" + user.totalTime + "}");
        } catch (RuntimeException e) {
            send(exchange, 500, error(500, String.valueOf(e.getMessage()).replace("\"", "'")));
        }
    }

    private static String error(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // No keep-alive: a client's cached connection would outlive a restarted stand-in.
        exchange.getResponseHeaders().add("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String stringField(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static Long numberField(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return m.find() ? Long.valueOf(m.group(1)) : null;
    }

    private static String queryParameter(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String key = args.length > 1 ? args[1] : DEFAULT_API_KEY;
        new StudyCastStandInServer(port, key).start();
        System.out.println("StudyCast stand-in on http://localhost:" + port + " (api key " + key + ")");
    }
}
