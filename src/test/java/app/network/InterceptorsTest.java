/*
 * Runs the client's service factories against a JDK HttpServer on a loopback port, recording each
 * request's Cookie, Authorization and X-Probe headers. The first test checks that only the HWS_AAA
 * answer's cookies are stored in AppSettings and that later calls carry them with a bearer token
 * built from AppSettings.sessionId. The second checks that a header map given to one service never
 * reaches a plain one. AppSettings and the college url are static, so both are reset around each
 * test.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.settings.ApiConfig;
import app.settings.AppSettings;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/** The college client's interceptors against a loopback server: cookies and bearer added, cookies kept only from HWS_AAA. */
public class InterceptorsTest {
    interface Probe {
        @GET("api/college/mobile/free-service/call?serviceKey=HWS_AAA")
        Call<ResponseBody> login();

        @GET("api/college/mobile/free-service/call?serviceKey=OTHER")
        Call<ResponseBody> other();
    }

    private HttpServer server;
    private final List<List<String>> cookiesSeen = Collections.synchronizedList(new ArrayList<>());
    private final List<String> authSeen = Collections.synchronizedList(new ArrayList<>());
    private final List<String> probeSeen = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, read back for the college url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            cookiesSeen.add(cookies == null ? Collections.emptyList() : cookies);
            authSeen.add(exchange.getRequestHeaders().getFirst("Authorization"));
            probeSeen.add(exchange.getRequestHeaders().getFirst("X-Probe"));
            String key = exchange.getRequestURI().getQuery();
            // Other calls answer with stray=1, so a stored stray cookie would show that a
            // non-login answer was kept.
            exchange.getResponseHeaders().add("Set-Cookie", key.endsWith("HWS_AAA") ? "session=abc" : "stray=1");
            // A length of 2 matches the "{}" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        AppSettings.cookies = null;
        AppSettings.sessionId = null;
        ApiConfig.setCollegeUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        server.stop(0);
        AppSettings.cookies = null;
        AppSettings.sessionId = null;
    }

    @Test
    public void cookiesFromLoginAndBearerGoOnLaterCalls() throws Exception {
        Probe probe = ApiClient.createService(Probe.class);
        probe.other().execute();
        assertNull(AppSettings.cookies);
        // Index 0 is the first request; no session id was set, so no Authorization header went
        // out.
        assertNull(authSeen.get(0));

        probe.login().execute();
        assertEquals(new HashSet<>(Collections.singletonList("session=abc")), AppSettings.cookies);

        AppSettings.sessionId = "token-1";
        probe.other().execute();
        // Index 2 is the first request sent after the login stored its cookie.
        assertEquals(Collections.singletonList("session=abc"), cookiesSeen.get(2));
        assertEquals("Bearer token-1", authSeen.get(2));
        // a call other than HWS_AAA leaves the stored cookies alone
        assertTrue(AppSettings.cookies.contains("session=abc"));
        // The stray=1 from the last answer was not added, so the set still holds one cookie.
        assertEquals(1, AppSettings.cookies.size());
    }

    @Test
    public void headersGoOnlyWithTheirOwnService() throws Exception {
        String gateway = System.getProperty("gateway.url");
        // Points gateway.url at the same loopback server for these calls, then restores or clears
        // it so later tests see the old value.
        System.setProperty("gateway.url", ApiConfig.getCollegeUrl());
        try {
            ApiClient.createServiceWithHeaders(Probe.class, probe("a")).other().execute();
            ApiClient.createService(Probe.class).other().execute();
            ServiceFactory.createServiceWithHeaders(Probe.class, probe("b")).other().execute();
            ServiceFactory.createService(Probe.class).other().execute();
        } finally {
            if (gateway == null) System.clearProperty("gateway.url");
            else System.setProperty("gateway.url", gateway);
        }
        // Four requests in order: only the two services made with a header map send X-Probe, and
        // the plain services after them send none.
        assertEquals(Arrays.asList("a", null, "b", null), probeSeen);
    }

    private static HashMap<String, String> probe(String value) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Probe", value);
        return headers;
    }
}
