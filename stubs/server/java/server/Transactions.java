// Part of the server stand-in (ServerStandIn): the payment module's transaction server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static server.ServerStandIn.str;

/**
 * The transaction server of the payment module (TransactionApi): a session opened for the
 * merchant's terminal, the authority (ad.r) and the payment data "type|amount" (ap.r), then the
 * card payment of the newest session with the same trace id (ti). Billing is not rebuilt: the
 * payment answers unpaid unless a test marked the session's authority paid with markPaid.
 */
class Transactions {

    static final String PREFIX = "/sdk724/";

    /** A session opened by POST session. */
    private static class Session {
        String authority;
        long amount;
        String referenceNumber;
        String userReference;
    }

    private final ServerStandIn server;
    private final SecureRandom random = new SecureRandom();
    /** The newest session by trace id. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** References of the card payments that were paid (for the college's verifyPayment). */
    final Set<String> paidReferences = new HashSet<>();

    Transactions(ServerStandIn server) {
        this.server = server;
    }

    ServerStandIn.Reply handle(ServerStandIn.Request request, String name) {
        JsonObject body = request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
        switch (request.method + " " + name) {
            case "POST session":
                return new ServerStandIn.Reply(200, session(body));
            case "POST payment":
                return new ServerStandIn.Reply(200, payment(body));
        }
        return new ServerStandIn.Reply(404, null);
    }

    /** The "r" of the object under key, or null. */
    private static String r(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonObject() ? str(e.getAsJsonObject(), "r") : null;
    }

    private static JsonObject answer(int rc, String ds, String m, String st) {
        JsonObject o = new JsonObject();
        o.addProperty("rc", rc);
        o.addProperty("ds", ds);
        o.addProperty("sm", 0);
        o.addProperty("ti", 0);
        o.addProperty("m", m);
        o.addProperty("st", st);
        return o;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++)
            sb.append(random.nextInt(10));
        return sb.toString();
    }

    private JsonObject session(JsonObject body) {
        String authority = r(body, "ad");
        String[] payment = String.valueOf(r(body, "ap")).split("\\|");
        if (!str(server.data, "terminalId").equals(str(body, "mi")))
            return answer(3, "پذیرنده نامعتبر است.", "100", "Fail");
        if (authority == null || str(body, "ti") == null || payment.length < 2 || !payment[1].matches("[1-9]\\d{0,15}"))
            return answer(12, "اطلاعات پرداخت نامعتبر است.", "100", "Fail");
        Session s = new Session();
        s.authority = authority;
        s.amount = Long.parseLong(payment[1]);
        s.referenceNumber = digits(12);
        sessions.put(str(body, "ti"), s);
        JsonObject rd = new JsonObject();
        rd.addProperty("t", UUID.randomUUID().toString());
        rd.addProperty("pl", "[\"card\"]");
        rd.addProperty("vu", ServerStandIn.jalali(System.currentTimeMillis() + 15 * 60 * 1000));
        rd.addProperty("mn", Gateway.APPLICATION_TITLE);
        rd.addProperty("ta", "");
        rd.addProperty("tb", "");
        rd.addProperty("bl", "[{\"bin\":\"603799\",\"type\":5},{\"bin\":\"621986\",\"type\":5}]");
        rd.addProperty("rn", s.referenceNumber);
        rd.addProperty("amn", s.amount);
        // A plan's authority comes from the gateway; any other pays a college debt (tuition).
        rd.addProperty("ttl", server.gateway.purchases.containsKey(authority) ? "خرید اشتراک " + Gateway.APPLICATION_TITLE : "پرداخت شهریه");
        rd.addProperty("wb", server.url());
        rd.addProperty("dp", true);
        rd.addProperty("fm", false);
        rd.addProperty("sm", false);
        rd.addProperty("tm", true);
        JsonObject ard = new JsonObject();
        ard.addProperty("r", authority);
        JsonObject o = answer(0, "نشست پرداخت ایجاد شد.", "100", "Success");
        o.add("rd", rd);
        o.add("ard", ard);
        return o;
    }

    /** Unpaid unless a test marked the session's authority paid; a paid session keeps its user reference. */
    private JsonObject payment(JsonObject body) {
        Session s = sessions.get(str(body, "ti"));
        if (s == null)
            return answer(12, "نشست پرداخت پیدا نشد.", "200", "Fail");
        JsonObject rd = new JsonObject();
        rd.addProperty("mrn", s.referenceNumber);
        JsonObject o;
        JsonObject card;
        try {
            card = JsonParser.parseString(r(body, "ap")).getAsJsonObject();
        } catch (RuntimeException e) {
            card = new JsonObject();
        }
        if (str(card, "pan") == null || !String.valueOf(s.amount).equals(str(card, "amount")))
            o = answer(12, "اطلاعات کارت نامعتبر است.", "200", "Fail");
        else if (!server.paid.contains(s.authority))
            o = answer(51, "پرداخت انجام نشد.", "200", "Fail");
        else {
            if (s.userReference == null)
                s.userReference = digits(12);
            paidReferences.add(s.referenceNumber);
            paidReferences.add(s.userReference);
            o = answer(0, "پرداخت با موفقیت انجام شد.", "200", "Success");
        }
        rd.addProperty("urn", o.get("rc").getAsInt() == 0 ? s.userReference : "NA");
        o.add("rd", rd);
        return o;
    }
}
