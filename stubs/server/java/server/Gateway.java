// Part of the server stand-in (ServerStandIn): the gateway and billing.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.ServerStandIn.GSON;
import static server.ServerStandIn.str;

/**
 * The gateway part of the server stand-in: the college list, device registration with the app
 * status, plan status and plans, phone sign-in (the code goes to this program's output, as the
 * SMS would bring it), active sessions and logout; and billing: terminal info and payment
 * verification, which answer unpaid until a test marks the authority id paid. A paid plan
 * payment starts or extends the student's plan.
 */
class Gateway {

    static final String PREFIX = "/api/gateway/";
    static final String APPLICATION_TITLE = "پرتال دانشجو";

    /** A session as SessionInfo sends it, with the stand-in's own fields marked transient. */
    static class Session {
        String applicationTitle = APPLICATION_TITLE;
        String universityTitle;
        String id;
        String clientIp;
        String deviceInformation;
        long lastUsed;
        String os;
        String phoneNumber;
        transient String universityId;
        transient String nationalCode;
        transient String code;
        transient String token;
    }

    /** A plan purchase opened by getTerminalInfo. */
    private static class Purchase {
        String nationalCode;
        String planId;
        String swrefNum;
    }

    private final ServerStandIn server;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    /** Sign-ins waiting for their code, by session id. */
    private final Map<String, Session> pending = new HashMap<>();
    /** Signed-in sessions, by token. */
    private final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Purchase> purchases = new HashMap<>();
    String lastAuthority;
    String lastCode;

    Gateway(ServerStandIn server) {
        this.server = server;
        this.data = server.data;
        random.nextBytes(key);
    }

    ServerStandIn.Reply handle(ServerStandIn.Request request, String name) {
        JsonObject body = request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
        Session session = request.bearer == null ? null : sessions.get(request.bearer);
        if (session != null)
            session.lastUsed = System.currentTimeMillis();
        switch (request.method + " " + name) {
            case "GET colleges":
                return reply(colleges());
            case "POST device":
            case "POST plan-status":
                return reply(planStatus(request, body));
            case "POST register":
                return reply(register(request, body));
            case "POST otp":
                return reply(verifyOtp(body));
            case "GET payment/verify":
                return reply(verifyPayment(request.query("authorityId")));
        }
        if (session == null)
            return new ServerStandIn.Reply(401, null);
        switch (request.method + " " + name) {
            case "GET plans":
                JsonObject plans = new JsonObject();
                plans.add("planList", data.getAsJsonArray("plans").deepCopy());
                plans.addProperty("planRemained", server.planRemained(session.nationalCode));
                return reply(plans);
            case "GET payment/terminal":
                return terminal(session, request.query("planId"));
            case "POST logout":
                return reply(new JsonPrimitive(removeSessions(session, request.query("sessionId"), false)));
            case "GET sessions":
                List<Session> own = new ArrayList<>();
                for (Session s : sessions.values())
                    if (s.nationalCode.equals(session.nationalCode) && s.universityId.equals(session.universityId))
                        own.add(s);
                return reply(GSON.toJsonTree(own));
            case "DELETE sessions/others":
                return reply(new JsonPrimitive(removeSessions(session, session.id, true)));
        }
        if (request.method.equals("DELETE") && name.startsWith("sessions/"))
            return reply(new JsonPrimitive(removeSessions(session, name.substring("sessions/".length()), false)));
        return new ServerStandIn.Reply(404, null);
    }

    private static ServerStandIn.Reply reply(JsonElement json) {
        return new ServerStandIn.Reply(200, json);
    }

    private JsonArray colleges() {
        JsonObject college = data.getAsJsonObject("college").deepCopy();
        college.addProperty("agentUrl", server.url());
        JsonArray list = new JsonArray();
        list.add(college);
        JsonObject type = new JsonObject();
        type.add("type", data.get("collegeType"));
        type.add("universityList", list);
        JsonArray types = new JsonArray();
        types.add(type);
        // a type whose colleges are not served yet
        JsonObject empty = new JsonObject();
        empty.addProperty("type", "PAYAMNOOR");
        empty.add("universityList", new JsonArray());
        types.add(empty);
        return types;
    }

    /** Whether the id names this stand-in's college and the college is active. */
    private boolean activeCollege(String universityId) {
        JsonObject college = data.getAsJsonObject("college");
        return str(college, "_id").equals(universityId) && college.get("status").getAsBoolean();
    }

    private JsonObject planStatus(ServerStandIn.Request request, JsonObject body) {
        String status = "OK";
        if (request.bearer != null && !sessions.containsKey(request.bearer))
            status = "SESSION_IS_INACTIVE";
        else if (str(body, "universityId") != null && !activeCollege(str(body, "universityId")))
            status = "UNIVERSITY_IS_INACTIVE";
        JsonObject o = new JsonObject();
        String nationalCode = str(body, "username");
        o.addProperty("planRemained", nationalCode == null ? 0 : server.planRemained(nationalCode));
        o.addProperty("status", status);
        return o;
    }

    private JsonObject register(ServerStandIn.Request request, JsonObject body) {
        JsonObject o = new JsonObject();
        String phone = str(body, "phoneNumber");
        if (!activeCollege(str(body, "universityId")))
            o.addProperty("status", "UNIVERSITY_IS_INACTIVE");
        else if (phone == null || !phone.matches("\\+989\\d{9}") || str(body, "username") == null)
            o.addProperty("status", "INVALID_PHONE_NUMBER");
        else {
            Session s = new Session();
            s.id = UUID.randomUUID().toString();
            s.universityId = str(body, "universityId");
            s.universityTitle = str(data.getAsJsonObject("college"), "title");
            s.nationalCode = str(body, "username");
            s.phoneNumber = phone;
            s.deviceInformation = str(body, "deviceInformation");
            s.os = str(body, "os");
            s.clientIp = request.clientIp;
            s.code = String.format("%06d", random.nextInt(1000000));
            pending.put(s.id, s);
            lastCode = s.code;
            System.out.println("server stand-in: sign-in code for " + phone + ": " + s.code);
            o.addProperty("status", "OK");
            o.addProperty("sessionId", s.id);
        }
        return o;
    }

    private JsonObject verifyOtp(JsonObject body) {
        JsonObject o = new JsonObject();
        Session s = pending.get(str(body, "sessionId"));
        if (s == null)
            o.addProperty("status", "INVALID_SESSION_ID");
        else if (!s.code.equals(str(body, "securityCode")) || !s.phoneNumber.equals(str(body, "phoneNumber")))
            o.addProperty("status", "INVALID_CODE");
        else {
            pending.remove(s.id);
            s.lastUsed = System.currentTimeMillis();
            s.token = token(s);
            sessions.put(s.token, s);
            o.addProperty("token", s.token);
            o.addProperty("username", s.nationalCode);
            o.addProperty("status", "OK");
        }
        return o;
    }

    /** A JWT (HS256) whose payload carries the session id as TokenPayload reads it. */
    private String token(Session s) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", s.phoneNumber);
        payload.addProperty("sessionId", s.id);
        payload.addProperty("userId", s.nationalCode);
        payload.addProperty("universityId", s.universityId);
        payload.addProperty("created", s.lastUsed);
        JsonArray roles = new JsonArray();
        roles.add("STUDENT");
        payload.add("roleList", roles);
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes the user's session with the id, or (others) every one of the user's but that one. */
    private boolean removeSessions(Session current, String id, boolean others) {
        boolean removed = false;
        for (Session s : new ArrayList<>(sessions.values()))
            if (s.nationalCode.equals(current.nationalCode) && s.universityId.equals(current.universityId)
                    && s.id.equals(id) != others) {
                sessions.remove(s.token);
                removed = true;
            }
        return removed || others;
    }

    private ServerStandIn.Reply terminal(Session session, String planId) {
        if (!data.getAsJsonObject("planDays").has(planId))
            return new ServerStandIn.Reply(404, null);
        Purchase purchase = new Purchase();
        purchase.nationalCode = session.nationalCode;
        purchase.planId = planId;
        lastAuthority = "AU" + String.format("%010d", random.nextInt(Integer.MAX_VALUE));
        purchases.put(lastAuthority, purchase);
        JsonObject o = new JsonObject();
        o.add("terminalId", data.get("terminalId"));
        o.addProperty("authorityId", lastAuthority);
        return reply(o);
    }

    /** Unpaid unless a test marked the authority paid; a paid purchase starts its plan once. */
    private JsonObject verifyPayment(String authorityId) {
        JsonObject o = new JsonObject();
        Purchase purchase = purchases.get(authorityId);
        if (purchase == null || !server.paid.contains(authorityId)) {
            o.addProperty("status", false);
            return o;
        }
        if (purchase.swrefNum == null) {
            long from = Math.max(System.currentTimeMillis(), server.planEnds.getOrDefault(purchase.nationalCode, 0L));
            server.planEnds.put(purchase.nationalCode, from + data.getAsJsonObject("planDays").get(purchase.planId).getAsLong() * ServerStandIn.DAY);
            purchase.swrefNum = "SW" + authorityId.substring(2);
        }
        o.addProperty("swrefNum", purchase.swrefNum);
        o.addProperty("status", true);
        return o;
    }
}
