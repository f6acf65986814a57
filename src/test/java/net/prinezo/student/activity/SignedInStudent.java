/*
 * Builds a signed-in student for the Robolectric tests without going through any screen. signedIn
 * clears the static session state, starts a ServerStandIn on a free port and empties the store
 * through newInstall. It then signs in by calling ApiService directly and saves the account, the
 * College and the current term as the app would find them. start goes one step further: it opens
 * SplashActivity and waits until DashboardActivity has a fragment in R.id.content. dashboard,
 * shown, openTab and putOffSurvey all read the activity AppRun currently holds, so they work only
 * after start has reached the dashboard.
 */
package net.prinezo.student.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.network.ServiceFactory;
import app.network.model.request.OtpLoginRequest;
import app.network.model.request.UniversityRegisterRequest;
import app.settings.AppSettings;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.R;
import net.prinezo.student.db.AttendanceRepository;
import net.prinezo.student.db.CourseRepository;
import net.prinezo.student.db.CurrentTermRepository;
import net.prinezo.student.db.GradeRepository;
import net.prinezo.student.db.ScheduleRepository;
import net.prinezo.student.db.SettingRepository;
import net.prinezo.student.db.StudentRepository;
import net.prinezo.student.db.TermRepository;
import net.prinezo.student.fragment.SurveyFragment;
import net.prinezo.student.model.College;
import net.prinezo.student.model.DataManager;
import net.prinezo.student.model.Setting;
import net.prinezo.student.util.AuthenticatorUtil;
import server.ServerStandIn;

/**
 * A student who added their college and signed in on an earlier run (with a paid plan when asked),
 * whose app is then started from the launcher and reaches the dashboard, against the server stand-in.
 */
public class SignedInStudent {
    /**
     * USERNAME and PASSWORD are stored in the College, so the app can check them against the
     * college; tests call server.changePassword for USERNAME to make the stored password fail.
     */
    public static final String USERNAME = "9612345";
    public static final String PASSWORD = "secret1";
    public static final String NATIONAL_CODE = "0012345678";
    public static final String PHONE = "+989121234567";
    /**
     * Saved as the current term Setting; StartFlowTest saves the same code 4022 in collegeAdded.
     */
    public static final int TERM = 4022;

    /**
     * Public so that tests can change server data after sign-in, such as the password or the last
     * sign-in code.
     */
    public final ServerStandIn server;
    /**
     * Tests replace their own run field with this one, so their launches share this clock and this
     * started list.
     */
    public final AppRun run;

    /**
     * Private: instances come only from signedIn or start, which always start the server before
     * building one.
     */
    private SignedInStudent(ServerStandIn server) {
        this.server = server;
        this.run = new AppRun();
    }

    /** Starts the stand-in, signs in (buying the 30-day plan when withPlan), and opens the app to its dashboard. */
    public static SignedInStudent start(boolean withPlan) throws Exception {
        // signedIn leaves the app unstarted; the intent below opens it at the splash screen.
        SignedInStudent student = signedIn(withPlan, PASSWORD);
        student.run.start(new Intent(student.run.app, SplashActivity.class));
        // Reaching the dashboard activity is not enough, because the fragment in R.id.content
        // appears later and shown and openTab read that fragment.
        student.run.until(() -> student.run.on(DashboardActivity.class)
                && student.dashboard().getSupportFragmentManager().findFragmentById(R.id.content) != null);
        return student;
    }

    /** Starts the stand-in and signs in as an earlier run did, storing the given password; the app is not started. */
    public static SignedInStudent signedIn(boolean withPlan, String storedPassword) throws Exception {
        // each test is a new process: no session, cookies or purchase screen left from another
        AppSettings.sessionId = null;
        AppSettings.cookies = null;
        PurchaseActivity.visible = false;
        // Port 0 lets the system pick a free port; server.url() later passes that address to the
        // account and the College.
        SignedInStudent student = new SignedInStudent(ServerStandIn.start(0));
        // The store is emptied before signIn, so the College and Setting that signIn saves are the
        // only rows left.
        newInstall(student.run);
        student.signIn(withPlan, storedPassword);
        return student;
    }

    /** The in-memory store outlives a test: each starts as a new install. */
    static void newInstall(AppRun run) throws Exception {
        StudentRepository.getInstance().deleteAll();
        SettingRepository.getInstance().deleteAll();
        GradeRepository.getInstance().deleteAll();
        ScheduleRepository.getInstance().deleteAll();
        TermRepository.getInstance().deleteAll();
        AttendanceRepository.getInstance().deleteAll();
        CurrentTermRepository.getInstance().deleteAll();
        CourseRepository.getInstance().deleteAll();
        // The clock is advanced 100 ms so that the queued deletes take effect before anything new
        // is saved.
        run.run(100);
    }

    /**
     * Talks to the server through ApiService directly: registerUniversity gives a session id, and
     * verifyOtp trades the code the server issued for that session for a token.
     */
    private void signIn(boolean withPlan, String storedPassword) throws Exception {
        ApiService gateway = ServiceFactory.createService(ApiService.class);
        // "1001" is the same university id that the College below carries.
        String sessionId = gateway.registerUniversity(new UniversityRegisterRequest("1001", NATIONAL_CODE, "{}", "ANDROID",
                run.app.getPackageName(), 1, PHONE, "hash")).execute().body().getSessionId();
        // server.lastSignInCode() supplies the code that the SMS would carry.
        String token = gateway.verifyOtp(new OtpLoginRequest(sessionId, PHONE, server.lastSignInCode(), "hash"))
                .execute().body().getToken();
        // When withPlan is set, the "P30" plan is bought: getTerminalInfo gives an authority id,
        // markPaid records that id as paid on the server, and verifyPayment then confirms it.
        if (withPlan) {
            // The token is set as sessionId only around the plan calls, and sessionId is put back
            // to null after them.
            AppSettings.sessionId = token;
            String authority = gateway.getTerminalInfo("P30").execute().body().getAuthorityId();
            server.markPaid(authority);
            gateway.verifyPayment(authority, "ref-1").execute();
            AppSettings.sessionId = null;
        }
        // Saves the token and the identity as the device account; server.url() is stored as the
        // host, so later calls go to this server.
        new AuthenticatorUtil(run.app).saveAccount(token, NATIONAL_CODE, PHONE, server.url());
        // as Main does when the app starts with the account saved
        DataManager.buildSelfUser();
        // storedPassword may differ from the server's password, which lets a test start with a
        // password the college refuses.
        StudentRepository.getInstance().save(new College("1001", "college", true, "", "", server.url(), USERNAME,
                "6f1c2a3e-1b2c-4d5e-8f90-1a2b3c4d5e6f", "name", "field", "section", "15.62", USERNAME, storedPassword));
        SettingRepository.getInstance().save(new Setting(TERM, "term"));
        // Lets the College and Setting saves commit before the app starts.
        run.run(100);
    }

    /**
     * The cast throws if the current activity is not the dashboard.
     */
    public DashboardActivity dashboard() {
        return (DashboardActivity) run.current();
    }

    /** The student's pending session survey comes up 3 s after the dashboard; it is put off. */
    public void putOffSurvey() throws Exception {
        // Advances the clock until the fragment in R.id.content is a SurveyFragment.
        run.until(() -> shown() instanceof SurveyFragment);
        // Back on the dashboard puts the survey off; the 300 ms that follow let the fragment
        // change finish.
        dashboard().onBackPressed();
        run.run(300);
    }

    /** Taps a tab of the bottom bar (R.id.navigation_*) and waits for its screen. */
    public Fragment openTab(int itemId) throws Exception {
        ((BottomNavigationView) dashboard().findViewById(R.id.bottom_navigation_view_ex)).setSelectedItemId(itemId);
        // 200 ms lets the selected tab's fragment take R.id.content before shown() reads it.
        run.run(200);
        return shown();
    }

    /** The fragment on screen in the dashboard. */
    public Fragment shown() {
        return dashboard().getSupportFragmentManager().findFragmentById(R.id.content);
    }

    public void stop() {
        // Only the server needs stopping, because the next newInstall empties the store.
        server.stop();
    }
}
