/*
 * Drives the app's start in Robolectric against a ServerStandIn that setUp starts on a free port,
 * with a fresh AppRun and a store emptied by SignedInStudent.newInstall. Some tests walk the
 * screens from scratch, using helpers that fill the college form, open verification and send SMS
 * Retriever broadcasts. Others begin from SignedInStudent and replace the run field with the
 * student's own AppRun, so the shared helpers read the student's screens. Time moves only through
 * run.run, run.until and the main looper's idleFor, so timed checks such as the five-minute
 * password check fire on demand. Tests that use SignedInStudent start a second server and stop it
 * in their own finally blocks.
 */
package net.prinezo.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.network.ServiceFactory;
import app.settings.ApiConfig;
import app.settings.AppSettings;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.R;
import net.prinezo.student.db.SettingRepository;
import net.prinezo.student.db.StudentRepository;
import net.prinezo.student.model.College;
import net.prinezo.student.model.Setting;
import net.prinezo.student.service.StudentFirebaseMessagingService;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.captcha.CaptchaBase;
import server.ServerStandIn;

/** The start of the app against the server stand-in: introduction, adding a college, phone sign-in, dashboard, push. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * These match the ServerStandIn account: submit types USERNAME, and the verification extras
     * are compared with NATIONAL_CODE and PHONE.
     */
    private static final String USERNAME = "9612345";
    private static final String NATIONAL_CODE = "0012345678";
    private static final String PHONE = "+989121234567";

    private ServerStandIn server;
    /**
     * Tests that start from SignedInStudent reassign this field, so assertDashboardWithFiveTabs
     * reads the student's run.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start(0);
        run = new AppRun();
        // The store outlives a test, so each test begins as a new install.
        SignedInStudent.newInstall(run);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartReachesTheIntroduction() throws Exception {
        run.launch();
        // With an empty store, the screen reached after the splash is the introduction.
        run.until(() -> run.on(IntroduceActivity.class));
        assertTrue(run.started.get(0) instanceof SplashActivity);
        // The splash must be finishing rather than left under the introduction.
        assertTrue(run.started.get(0).isFinishing());
    }

    /** Opens adding a college from the introduction and picks the stand-in's college. */
    private Activity addCollegeScreen() throws Exception {
        run.start(new Intent(run.app, IntroduceActivity.class));
        // The introduction's reject button leads to adding a college.
        run.current().findViewById(R.id.activity_introduce_reject).performClick();
        run.until(() -> run.on(AddCollegeActivity.class));
        Activity activity = run.current();
        Spinner types = activity.findViewById(R.id.colleges_type);
        // The spinners fill asynchronously, so each wait polls until the expected count is there
        // before anything is selected.
        run.until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Type 1 is the one for which the server offers exactly one college.
        types.setSelection(1);
        Spinner colleges = activity.findViewById(R.id.colleges);
        // Choosing a type reloads the colleges spinner; waiting for one entry means a college is
        // there before submit.
        run.until(() -> colleges.getAdapter() != null && colleges.getAdapter().getCount() == 1);
        return activity;
    }

    @Test
    public void addingACollegeChecksThePasswordThenOpensVerification() throws Exception {
        Activity activity = addCollegeScreen();
        // then a type with no college served yet: there is no college to submit
        Spinner types = activity.findViewById(R.id.colleges_type);
        // Type 2 has no college, so submit must stop at the choose-your-college dialog.
        types.setSelection(2);
        run.run(100);
        submit(activity, "secret1");
        run.until(() -> AppRun.dialogSays(activity.getString(R.string.choose_your_college)));
        // The dialog is dismissed so the next dialogSays wait sees only a dialog opened after this
        // one.
        AppRun.dialog().dismiss();
        types.setSelection(1);
        run.run(100);

        // A wrong password brings a dialog, and the screen stays on AddCollegeActivity.
        submit(activity, "wrong");
        run.until(() -> AppRun.dialogSays(activity.getString(R.string.invalid_username_or_password)));
        AppRun.dialog().dismiss();
        assertTrue(run.on(AddCollegeActivity.class));

        // The right password opens verification, with the phone and national code passed in intent
        // extras.
        submit(activity, "secret1");
        run.until(() -> run.on(InformationVerificationActivity.class));
        assertEquals(PHONE, run.current().getIntent().getStringExtra(InformationVerificationActivity.EXTRA_PHONE_NUMBER));
        assertEquals(NATIONAL_CODE, run.current().getIntent().getStringExtra(InformationVerificationActivity.EXTRA_NATIONAL_CODE));
        // a college may keep the mobile with spaces around it
        assertEquals(PHONE, StringFormatUtils.toInternationalPhone(" 09121234567 "));
    }

    @Test
    public void aPasswordWithFormCharactersIsCheckedAsTyped() throws Exception {
        // The server now accepts only this password; its &, =, + and space would change a
        // form-encoded body if sent raw, so reaching verification shows it was sent as typed.
        server.changePassword(USERNAME, "se&cret=1+ 2");
        submit(addCollegeScreen(), "se&cret=1+ 2");
        run.until(() -> run.on(InformationVerificationActivity.class));
    }

    /**
     * Fills the form and clicks submit without waiting, so callers follow it with run.until.
     */
    private static void submit(Activity activity, String password) throws Exception {
        ((android.widget.EditText) activity.findViewById(R.id.username)).setText(USERNAME);
        ((android.widget.EditText) activity.findViewById(R.id.password)).setText(password);
        // the user reads the captcha off its picture
        Field field = AddCollegeActivity.class.getDeclaredField("captchaGenerator");
        field.setAccessible(true);
        Field text = CaptchaBase.class.getDeclaredField("text");
        text.setAccessible(true);
        ((android.widget.EditText) activity.findViewById(R.id.captcha_value)).setText((String) text.get(field.get(activity)));
        activity.findViewById(R.id.submit).performClick();
    }

    /** What adding the college leaves behind: the college with the credentials and the current term. */
    private void collegeAdded() throws Exception {
        // This is the same College and term that SignedInStudent.signIn saves.
        StudentRepository.getInstance().save(new College("1001", "college", true, "", "", server.url(), USERNAME,
                "6f1c2a3e-1b2c-4d5e-8f90-1a2b3c4d5e6f", "name", "field", "section", "15.62", USERNAME, "secret1"));
        SettingRepository.getInstance().save(new Setting(4022, "term"));
        // Lets the saves commit before verification opens.
        run.run(100);
    }

    /** Opens phone verification as adding the college does and asks for the code. */
    private Activity requestCode() throws Exception {
        Activity activity = askForCode(PHONE);
        // Waits until the server has issued a code and the code field is shown; the 200 ms after
        // that let pending main-looper work run before the test types or sends an SMS.
        run.until(() -> server.lastSignInCode() != null && activity.findViewById(R.id.code) != null);
        run.run(200);
        return activity;
    }

    private Activity askForCode(String phone) throws Exception {
        collegeAdded();
        // Opens verification directly with the university id, college host, national code and
        // phone extras, skipping the college form.
        Intent intent = new Intent(run.app, InformationVerificationActivity.class)
                .putExtra(InformationVerificationActivity.EXTRA_UNIVERSITY_ID, "1001")
                .putExtra(InformationVerificationActivity.EXTRA_COLLEGE_HOST, server.url())
                .putExtra(InformationVerificationActivity.EXTRA_NATIONAL_CODE, NATIONAL_CODE)
                .putExtra(InformationVerificationActivity.EXTRA_PHONE_NUMBER, phone);
        Activity activity = run.start(intent);
        ((CheckBox) activity.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    /** The SMS Retriever hands the app the sign-in message. */
    private void sms(String code) {
        Bundle extras = new Bundle();
        // A SUCCESS status and a message in which the code follows "code: " make the broadcast
        // that the SMS Retriever sends.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> code: " + code + "\nFA+9qCX9VSu");
        // Sent through the application, so it reaches whichever receiver the verification screen
        // has registered.
        run.app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
    }

    /**
     * Checks the end of a successful sign-in: the dashboard, five bottom tabs, a fragment in
     * R.id.content and an auth token in the account.
     */
    private void assertDashboardWithFiveTabs() throws Exception {
        run.until(() -> run.on(DashboardActivity.class));
        Activity dashboard = run.current();
        assertEquals(5, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                dashboard.findViewById(R.id.bottom_navigation_view_ex)).getMenu().size());
        run.until(() -> ((DashboardActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.content) != null);
        assertTrue(new AuthenticatorUtil(run.app).hasAuthToken());
    }

    @Test
    public void aWrongTypedCodeIsRefusedAndTheRightOneOpensTheDashboard() throws Exception {
        Activity activity = requestCode();
        String code = server.lastSignInCode();
        ((android.widget.EditText) activity.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.submit).performClick();
        run.until(() -> AppRun.dialogSays(activity.getString(R.string.invalid_code)));
        AppRun.dialog().dismiss();
        // The wrong code leaves verification open, so the same field can be typed again.
        assertTrue(run.on(InformationVerificationActivity.class));

        ((android.widget.EditText) activity.findViewById(R.id.code)).setText(code);
        activity.findViewById(R.id.submit).performClick();
        assertDashboardWithFiveTabs();
    }

    @Test
    public void theCodeReadFromTheSmsOpensTheDashboard() throws Exception {
        requestCode();
        // The code arrives only through the broadcast; nothing is typed.
        sms(server.lastSignInCode());
        assertDashboardWithFiveTabs();
    }

    @Test
    public void aCodeAskedForAgainAfterGoingBackIsReadFromTheSmsOnce() throws Exception {
        Activity activity = requestCode();
        String first = server.lastSignInCode();
        activity.onBackPressed();
        // After back, the same activity's form is used again: the terms are ticked again and a
        // second code is asked for.
        run.run(1000);
        ((CheckBox) activity.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        activity.findViewById(R.id.submit).performClick();
        // Waits for a code that differs from the first, so the SMS below carries the second
        // request's code.
        run.until(() -> !first.equals(server.lastSignInCode()) && activity.findViewById(R.id.code) != null);
        run.run(200);
        sms(server.lastSignInCode());
        assertDashboardWithFiveTabs();
    }

    @Test
    public void aCodeRequestTheGatewayRefusesOffersRetry() throws Exception {
        // the college gave a number the gateway does not take
        Activity activity = askForCode("+98912123456");
        run.until(() -> AppRun.dialogSays(activity.getString(R.string.your_request_has_encountered_a_problem_and_try_again_later)));
        assertTrue(activity.findViewById(R.id.retry_linear_layout).isShown());
        assertFalse(activity.findViewById(R.id.waiting).isShown());
    }

    @Test
    public void aStartWithASavedAccountOpensTheDashboard() throws Exception {
        // signedIn stores the account and the College without starting the app; launch then starts
        // it from the manifest.
        SignedInStudent student = SignedInStudent.signedIn(false, SignedInStudent.PASSWORD);
        try {
            // The server that setUp started keeps running and is stopped in tearDown.
            run = student.run;
            run.launch();
            assertDashboardWithFiveTabs();
            assertTrue(run.started.get(0) instanceof SplashActivity);
        } finally {
            student.stop();
        }
    }

    @Test
    public void aStoredPasswordWithFormCharactersKeepsTheStudentSignedIn() throws Exception {
        // The stored password holds &, =, + and a space, and the server is set to the same value,
        // so the student stays signed in only if the password is sent unchanged.
        SignedInStudent student = SignedInStudent.signedIn(true, "se&cret=1+ 2");
        try {
            run = student.run;
            student.server.changePassword(USERNAME, "se&cret=1+ 2");
            run.launch();
            assertDashboardWithFiveTabs();
            // the dashboard checks the stored password again after five minutes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            run.run(500);
            assertTrue(run.on(DashboardActivity.class));
        } finally {
            student.stop();
        }
    }

    @Test
    public void aStoredPasswordTheCollegeRefusesIsAskedForAgain() throws Exception {
        // The stored password differs from the server's PASSWORD, so after launch the app asks for
        // it on AddCollegeActivity with CHANGE_PASSWORD true.
        SignedInStudent student = SignedInStudent.signedIn(false, "changed-since");
        try {
            run = student.run;
            run.launch();
            run.until(() -> run.on(AddCollegeActivity.class));
            assertTrue(run.current().getIntent().getBooleanExtra("CHANGE_PASSWORD", false));
            // Typing the server's password signs the student in again.
            submit(run.current(), SignedInStudent.PASSWORD);
            assertDashboardWithFiveTabs();
            // the new password is stored for the next start
            run.run(500);
            College college = StudentRepository.getInstance().get();
            // The College from get() stays invalid until its query loads, so the test polls
            // isValid before reading it.
            run.until(college::isValid);
            assertEquals(SignedInStudent.PASSWORD, college.getPassword());
            // the stored college keeps the full name the start gave it
            assertEquals("وزارت علوم دانشگاه نمونه تهران", college.getName());
        } finally {
            student.stop();
        }
    }

    @Test
    public void aSessionEndedElsewhereIsReportedAndSignsOut() throws Exception {
        SignedInStudent student = SignedInStudent.signedIn(false, SignedInStudent.PASSWORD);
        try {
            run = student.run;
            // the student ended this phone's session from another device
            ServiceFactory.createService(ApiService.class)
                    .logout(StringFormatUtils.decodeJwtPayload(AppSettings.sessionId).getSessionId()).execute();
            run.launch();
            run.until(() -> AppRun.dialogSays(run.app.getString(R.string.your_session_has_expired)));
            // Signing out from the expiry dialog must return to the introduction and remove the
            // token.
            AppRun.dialog().findViewById(R.id.sign_out).performClick();
            run.until(() -> run.on(IntroduceActivity.class));
            assertFalse(new AuthenticatorUtil(run.app).hasAuthToken());
        } finally {
            student.stop();
        }
    }

    @Test
    public void theDashboardAsksForThePasswordOnceTheCollegeNoLongerTakesIt() throws Exception {
        SignedInStudent student = SignedInStudent.start(true);
        try {
            run = student.run;
            // The server now refuses the stored "secret1".
            student.server.changePassword(USERNAME, "secret9");
            // the dashboard checks the stored password every five minutes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            run.until(() -> run.on(AddCollegeActivity.class));
            assertTrue(run.current().getIntent().getBooleanExtra("CHANGE_PASSWORD", false));
        } finally {
            student.stop();
        }
    }

    @Test
    public void anUnreachableCollegeIsAskedAgainOnlyAfterAPause() throws Exception {
        SignedInStudent student = SignedInStudent.start(true);
        // A loopback socket on a free port; try-with-resources closes it, which makes accept throw
        // and ends closingCollege's thread.
        try (ServerSocket college = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            run = student.run;
            AtomicInteger calls = closingCollege(college);
            // Triggers the timed check, which cannot reach the college.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            run.until(() -> calls.get() > 0);
            int first = calls.get();
            run.run(1000);
            // After the first failed call, at most two more may come in the next second.
            assertTrue("calls in one second: " + (calls.get() - first), calls.get() - first <= 2);
        } finally {
            student.stop();
        }
    }

    @Test
    public void theDashboardLoadsAgainWhenTheNetworkChangesNotWhenItIsResumed() throws Exception {
        // the system keeps the last network change, and hands it to each receiver as it registers
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SignedInStudent student = SignedInStudent.start(true);
        try (ServerSocket college = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            run = student.run;
            AtomicInteger calls = closingCollege(college);
            // paused and resumed on the same network: nothing is loaded again
            run.lifecycles.get(student.dashboard()).pause().resume();
            run.run(1000);
            assertEquals(0, calls.get());
            // a network change loads the screen again
            run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            run.until(() -> calls.get() > 0);
        } finally {
            student.stop();
        }
    }

    /** Makes the given socket the college, which closes every connection unanswered; counts the connections. */
    private static AtomicInteger closingCollege(ServerSocket college) {
        // The count goes up after each accepted connection is closed.
        AtomicInteger calls = new AtomicInteger();
        new Thread(() -> {
            try {
                while (true) {
                    college.accept().close();
                    calls.incrementAndGet();
                }
            } catch (IOException closed) {
            }
        }).start();
        ApiConfig.setCollegeUrl("http://127.0.0.1:" + college.getLocalPort() + "/");
        return calls;
    }

    @Test
    public void aPushedMessageShowsANotificationThatOpensTheApp() {
        NotificationManager manager = (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // a message with data alone has nothing to show
        Bundle only = new Bundle();
        only.putString("news", "1");
        // setupService creates the service, and onMessageReceived is called directly with the
        // message.
        Robolectric.setupService(StudentFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(only));
        assertEquals(0, shadowOf(manager).size());

        Bundle data = new Bundle();
        // The gcm.n keys give the RemoteMessage a notification part; its title and body must
        // become the notification's texts.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "کلاس فردا");
        data.putString("gcm.n.body", "کلاس ریاضی عمومی ۱ فردا برگزار نمی‌شود.");
        Robolectric.setupService(StudentFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("کلاس فردا", shadowOf(notification).getContentTitle());
        assertEquals("کلاس ریاضی عمومی ۱ فردا برگزار نمی‌شود.", shadowOf(notification).getContentText());
        // getSavedIntent reads the intent the PendingIntent wraps; tapping the notification must
        // open SplashActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        // A posted notification must carry a non-zero small icon.
        assertNotEquals(0, notification.icon);
    }
}
