/*
 * Exercises the app's ApiService interface over real HTTP against a ServerStandIn on a local port,
 * building it two ways: through ApiClient for the calls the tests name college, and through
 * ServiceFactory for those named gateway. Every call goes through await, which enqueues it and
 * pumps the Robolectric main looper until a callback runs. register and subscribe chain gateway
 * calls into a phone sign-in and a paid plan, which later college calls depend on. Login state
 * lives in the static AppSettings cookies and sessionId, so setup and teardown clear both to keep
 * the tests independent.
 */
package net.prinezo.base.network.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import academic.records.CourseResponse;
import academic.records.EnrollmentRequest;
import academic.records.Message;
import academic.records.PaymentResponse;
import app.model.ResponseStatus;
import app.network.ApiClient;
import app.network.ServiceFactory;
import app.network.model.request.OtpLoginRequest;
import app.network.model.request.UniversityRegisterRequest;
import app.network.model.response.LoginResponse;
import app.network.model.response.SessionStatusResponse;
import app.network.model.response.TokenPayload;
import app.settings.ApiConfig;
import app.settings.AppSettings;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import server.ServerStandIn;

/** ApiService through the app's ApiClient and ServiceFactory against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * The assertions assume the server knows this student number with the password secret1, the
     * national code below and the phone below.
     */
    private static final String STUDENT = "9612345";
    private static final String NATIONAL_CODE = "0012345678";
    private static final String PHONE = "+989121234567";

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        // The address is read back from the running server through server.url() rather than fixed,
        // so whatever start(0) bound to is what the college config points at.
        server = ServerStandIn.start(0);
        // The static cookies and session id outlive a test, so each test starts signed out.
        AppSettings.cookies = null;
        AppSettings.sessionId = null;
        // Points the college client at this run's server, whose address can change from run to
        // run.
        ApiConfig.setCollegeUrl(server.url());
    }

    @After
    public void stop() {
        // The statics are cleared after the server stops so no later test inherits this test's
        // sign-in.
        server.stop();
        AppSettings.cookies = null;
        AppSettings.sessionId = null;
    }

    /** Enqueues the call and idles the main looper until its callback, which must come on the main thread. */
    private static <T> T await(Call<T> call) throws InterruptedException {
        // The callback may run on another thread, so the results are passed back through atomic
        // holders; onMain doubles as the completion flag, staying null until either callback has
        // run.
        AtomicReference<Response<T>> response = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> r) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                response.set(r);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                failure.set(t);
            }
        });
        // The wait is capped at 10 s of wall time: if no callback fires, onMain stays null and the
        // assertion below fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (onMain.get() == null && System.currentTimeMillis() < end) {
            // Robolectric only runs queued main-looper work when idled, so without this a callback
            // posted there would never run; the short sleep leaves the network thread time to
            // answer.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Fails both on timeout (null) and on a callback delivered off the main thread.
        assertEquals("callback on the main thread", Boolean.TRUE, onMain.get());
        assertNull(failure.get());
        // A failed call has already failed the test; for a non-2xx reply Retrofit's body() is
        // null, which the caller then dereferences.
        return response.get().body();
    }

    private static ApiService college() {
        return ApiClient.createService(ApiService.class);
    }

    private static ApiService gateway() {
        return ServiceFactory.createService(ApiService.class);
    }

    /**
     * Opens a phone sign-in for the test student and returns the server's session id; the code the
     * server issued is readable afterwards through lastSignInCode.
     */
    private static String register() throws InterruptedException {
        SessionStatusResponse session = await(gateway().registerUniversity(new UniversityRegisterRequest(
                "1001", NATIONAL_CODE, "{}", "ANDROID", "net.prinezo.student", 1, PHONE, "hash")));
        assertEquals(ResponseStatus.OK, session.getStatus());
        return session.getSessionId();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        OPSResponse<Boolean> wrong = await(college().login("username=" + STUDENT + "&password=nope&userType=3"));
        assertEquals("OK", wrong.getStatus());
        assertFalse(wrong.getResult());
        assertNull(AppSettings.cookies);

        OPSResponse<Boolean> right = await(college().login("username=" + STUDENT + "&password=secret1&userType=3"));
        assertTrue(right.getResult());
        assertNotNull(AppSettings.cookies);
        assertEquals(NATIONAL_CODE, await(college().getStudentInfo("username=" + STUDENT)).getData().getPerson().getNationalCode());
    }

    @Test
    public void wrongSignInCodeIsRefused() throws Exception {
        String sessionId = register();
        String code = server.lastSignInCode();
        // Picks a code that surely differs from the real one: if the real code is 000000 the wrong
        // one is 111111, otherwise 000000.
        String wrongCode = code.equals("000000") ? "111111" : "000000";

        LoginResponse refused = await(gateway().verifyOtp(new OtpLoginRequest(sessionId, PHONE, wrongCode, "hash")));
        assertEquals(ResponseStatus.INVALID_CODE, refused.getStatus());
        assertNull(refused.getToken());

        LoginResponse accepted = await(gateway().verifyOtp(new OtpLoginRequest(sessionId, PHONE, code, "hash")));
        assertEquals(ResponseStatus.OK, accepted.getStatus());
        // The token is dot-separated; its middle part is base64url JSON that decodes into a
        // TokenPayload, and its sessionId must be the one registration returned.
        String payload = new String(Base64.getUrlDecoder().decode(accepted.getToken().split("\\.")[1]), StandardCharsets.UTF_8);
        assertEquals(sessionId, new Gson().fromJson(payload, TokenPayload.class).getSessionId());
    }

    /** Signs in by phone and pays a plan: the authority stays unpaid until the test marks it paid. */
    private void subscribe() throws Exception {
        String sessionId = register();
        // The accepted token becomes AppSettings.sessionId, the same static that setup and
        // teardown clear.
        AppSettings.sessionId = await(gateway().verifyOtp(new OtpLoginRequest(sessionId, PHONE, server.lastSignInCode(), "hash"))).getToken();
        // A fresh sign-in starts with no plan time left.
        assertEquals(0, await(gateway().getPlans()).getRemained());
        String authority = await(gateway().getTerminalInfo("P30")).getAuthorityId();
        // Verifying before markPaid must report false, so an authority the server has not marked
        // paid is never accepted.
        assertFalse(await(gateway().verifyPayment(authority, "ref-1")).isStatus());
        server.markPaid(authority);
        assertTrue(await(gateway().verifyPayment(authority, "ref-1")).isStatus());
        // Only after a paid verification does the plan show time remaining.
        assertTrue(await(gateway().getPlans()).getRemained() > 0);
    }

    @Test
    public void dataCallsNeedAPaidPlan() throws Exception {
        // Logging in first gives the college calls their cookies, so the later refusal comes from
        // the missing plan and not from being signed out.
        assertTrue(await(college().login("username=" + STUDENT + "&password=secret1&userType=3")).getResult());
        String criteria = "nationalCode=" + NATIONAL_CODE + "&userType=3";

        // With no plan the status maps to PURCHASE_NEEDED and no data comes back.
        OPSResponse<List<Message>> withoutPlan = await(college().getMessages(criteria));
        assertEquals(ResponseStatus.PURCHASE_NEEDED, ResponseStatus.get(withoutPlan.getStatus()));
        assertNull(withoutPlan.getData());

        // Subscribing through the gateway turns the same college query from PURCHASE_NEEDED into
        // OK with a non-empty list.
        subscribe();
        OPSResponse<List<Message>> withPlan = await(college().getMessages(criteria));
        assertEquals(ResponseStatus.OK, ResponseStatus.get(withPlan.getStatus()));
        assertFalse(withPlan.getData().isEmpty());
    }

    /**
     * Sums theoretical plus practical units over the term 4022 courses with finalPaymentStatus=2;
     * an empty list gives 0, and a null body throws.
     */
    private float registeredUnits() throws InterruptedException {
        float units = 0;
        for (CourseResponse course : await(college().getCourseResponses("studentNumber=" + STUDENT + "&termCode=4022&finalPaymentStatus=2")).getData())
            units += course.getTermLesson().getLesson().getTheoreticalUnit() + course.getTermLesson().getLesson().getPracticalUnit();
        return units;
    }

    @Test
    public void takenCourseIsListedWithItsCredits() throws Exception {
        // The plan comes before the college login so the course queries below are not refused for
        // want of a purchase.
        subscribe();
        assertTrue(await(college().login("username=" + STUDENT + "&password=secret1&userType=3")).getResult());
        // The server starts this student with 3 units registered in term 4022.
        assertEquals(3f, registeredUnits(), 0);

        // Enrols in course 1112, group 01, for term 4022; the test requires statusId 1 in the
        // reply.
        OPSResponse<PaymentResponse> taken = await(college().takeCourse(new EnrollmentRequest(STUDENT, "1112", "01", "4022", PHONE)));
        assertEquals(1, taken.getData().getStatusId());

        // The total going from 3 to 6 means the new course adds 3 units.
        assertEquals(6f, registeredUnits(), 0);
        boolean listed = false;
        for (CourseResponse course : await(college().getCourseResponses("studentNumber=" + STUDENT + "&termCode=4022&finalPaymentStatus=2")).getData())
            listed |= course.getTermLesson().getLesson().getLessonCode().equals("1112");
        assertTrue(listed);
    }
}
