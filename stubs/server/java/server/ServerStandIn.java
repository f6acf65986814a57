// Stand-in for the app's servers (college API; gateway with billing; the payment module's
// transaction server), which cannot be had:
// one program on the loopback address, started by hand (main) or by tests (start/stop).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.persiancalendar.PersianCalendar;

/**
 * Stand-in for the servers the app talks to, in one program on the loopback address: the
 * college API (College: answers computed from server/college.json and from what earlier calls
 * changed), the gateway with billing (Gateway: college list, devices, plans, phone sign-in,
 * sessions, payments) and the payment module's transaction server (Transactions: sessions and card
 * payments). Billing answers unpaid until a test marks a payment paid with markPaid.
 *
 * By hand: main(port); in tests: start(0) on a free port, then stop(). start points the app's
 * gateway and payment module settings (system properties gateway.url, sdk724.url) at the
 * stand-in; its own address is each college's agentUrl.
 */
public class ServerStandIn {

    static final Gson GSON = new Gson();
    static final long DAY = 24L * 60 * 60 * 1000;

    final JsonObject data;
    final long startTime = System.currentTimeMillis();
    /** Payment ids (gateway authority ids, college reference ids) that a test marked paid. */
    final Set<String> paid = new HashSet<>();
    /** The end of each student's plan (ms), by national code. */
    final Map<String, Long> planEnds = new HashMap<>();
    final College college;
    final Gateway gateway;
    final Transactions transactions;
    private final HttpServer http;

    private ServerStandIn(int port) throws IOException {
        InputStream in = ServerStandIn.class.getResourceAsStream("college.json");
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        // {day+N} becomes the Jalali date N days from now, so periods and exams stay current
        Matcher m = Pattern.compile("\\{day([+-]\\d+)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find())
            m.appendReplacement(sb, jalali(startTime + Integer.parseInt(m.group(1)) * DAY));
        m.appendTail(sb);
        data = JsonParser.parseString(sb.toString()).getAsJsonObject();
        college = new College(this);
        gateway = new Gateway(this);
        transactions = new Transactions(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on the given port (0: a free one) and points gateway.url and sdk724.url at it. */
    public static ServerStandIn start(int port) throws IOException {
        ServerStandIn server = new ServerStandIn(port);
        server.http.start();
        System.setProperty("gateway.url", server.url());
        System.setProperty("sdk724.url", server.url());
        return server;
    }

    public static void main(String[] args) throws IOException {
        ServerStandIn server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A test's own call: billing reports this payment (authority or reference id) paid. */
    public synchronized void markPaid(String paymentId) {
        paid.add(paymentId);
    }

    /** A test's own call: the college takes a new password for this username, as after a change on its site. */
    public synchronized void changePassword(String username, String password) {
        for (JsonElement e : data.getAsJsonArray("students"))
            if (str(e.getAsJsonObject(), "username").equals(username))
                e.getAsJsonObject().addProperty("password", password);
    }

    /** The authority id of the newest purchase opened by getTerminalInfo, or null. */
    public synchronized String lastAuthority() {
        return gateway.lastAuthority;
    }

    /** The newest sign-in code sent by registerUniversity, or null. */
    public synchronized String lastSignInCode() {
        return gateway.lastCode;
    }

    static String jalali(long time) {
        PersianCalendar calendar = new PersianCalendar();
        calendar.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Tehran"));
        calendar.setTimeInMillis(time);
        return calendar.formatPersianDate();
    }

    static String today() {
        return jalali(System.currentTimeMillis());
    }

    boolean planActive(String nationalCode) {
        return planEnds.getOrDefault(nationalCode, 0L) > System.currentTimeMillis();
    }

    long planRemained(String nationalCode) {
        return Math.max(0, planEnds.getOrDefault(nationalCode, 0L) - System.currentTimeMillis());
    }

    /** One request: method, path, decoded query, JSON body, bearer token and cookies. */
    static class Request {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        JsonElement body;
        String bearer;
        String cookies;
        String clientIp;

        String query(String name) {
            return query.get(name);
        }
    }

    /** One answer: HTTP code, JSON body (none when null) and a cookie to set. */
    static class Reply {
        int code = 200;
        JsonElement json;
        String cookie;

        Reply(int code, JsonElement json) {
            this.code = code;
            this.json = json;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null)
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0)
                        request.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0)
                request.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer "))
                request.bearer = auth.substring(7);
            request.cookies = String.join("; ", exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList()));
            request.clientIp = exchange.getRemoteAddress().getAddress().getHostAddress();
            synchronized (this) {
                if (request.path.startsWith(College.PREFIX))
                    reply = college.handle(request, request.path.substring(College.PREFIX.length()));
                else if (request.path.startsWith(Gateway.PREFIX))
                    reply = gateway.handle(request, request.path.substring(Gateway.PREFIX.length()));
                else if (request.path.startsWith(Transactions.PREFIX))
                    reply = transactions.handle(request, request.path.substring(Transactions.PREFIX.length()));
                else
                    reply = new Reply(404, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(400, null);
        }
        byte[] out = reply.json == null ? new byte[0] : GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.cookie != null)
            exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
        exchange.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(out);
        }
        exchange.close();
    }

    /** A deep copy without the stand-in's own ($) keys. */
    static JsonElement clean(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet())
                if (!e.getKey().startsWith("$"))
                    copy.add(e.getKey(), clean(e.getValue()));
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray())
                copy.add(clean(e));
            return copy;
        }
        return element.deepCopy();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
