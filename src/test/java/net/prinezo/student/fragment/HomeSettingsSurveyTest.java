/*
 * Robolectric tests that drive a signed-in student's dashboard through home, settings, education
 * detail, active sessions, sign-out and the rating survey. Every test gets a fresh SignedInStudent
 * whose AppRun advances the clock and waits on conditions, and setUp waits for the survey so each
 * test starts from the same screen. Tests either put the survey off with back or answer it, press
 * views in the shown fragment, and read screen texts and dialogs through AppRun helpers. Some
 * tests also call ApiService directly through ServiceFactory to change sessions behind the app's
 * back or to check what is left on the server.
 */
package net.prinezo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.List;

import app.network.ServiceFactory;
import app.network.model.request.OtpLoginRequest;
import app.network.model.request.UniversityRegisterRequest;
import app.network.model.response.SessionInfo;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.R;
import net.prinezo.student.activity.AppRun;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.activity.IntroduceActivity;
import net.prinezo.student.activity.SignedInStudent;
import net.prinezo.student.activity.SplashActivity;
import net.prinezo.student.db.StudentRepository;
import net.prinezo.student.model.College;
import net.prinezo.student.util.AuthenticatorUtil;

/** Home, settings (education detail, active sessions, sign-out) and the session survey, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsSurveyTest {
    /**
     * Both fields are rebuilt in every setUp, so no test sees the sessions, ratings or stopped
     * server of another.
     */
    private SignedInStudent student;
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        student = SignedInStudent.start(true);
        run = student.run;
        // the student's two pending session ratings come up 3 s after the start
        run.until(() -> student.shown() instanceof SurveyFragment);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so the student is always
        // stopped.
        student.stop();
    }

    /** Puts the survey off and opens the settings tab. */
    private void openSettings() throws Exception {
        student.dashboard().onBackPressed();
        student.openTab(R.id.navigation_setting);
    }

    /**
     * This reads the currently shown fragment afresh on each call, so conditions passed to
     * run.until see texts that arrive later.
     */
    private List<String> screen() {
        return AppRun.texts(student.shown().getView());
    }

    @Test
    public void homeShowsTheMessagesAndTheClassesOfTheDay() throws Exception {
        student.dashboard().onBackPressed();
        // the timetable caches this term's courses, which home shows offline
        student.openTab(R.id.navigation_education);
        student.shown().getView().findViewById(R.id.timetable).performClick();
        // Waiting for a course name means the timetable has loaded and cached the courses before
        // home is opened; switching earlier would leave home nothing to show.
        run.until(() -> student.shown() instanceof TimetableFragment && screen().contains("فیزیک ۲"));
        student.openTab(R.id.navigation_home);
        run.until(() -> student.shown() instanceof HomeFragment && screen().contains("فیزیک ۲"));

        RecyclerView list = student.shown().getView().findViewById(R.id.recycler_view);
        // the day card, then the two messages, newest first
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 is the day card, so 1 is the newest message, whose tap opens a dialog with
        // its full text.
        View news = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(AppRun.texts(news).contains("ارزشیابی استادان"));
        news.findViewById(R.id.card_view).performClick();
        // A tenth of a second lets the posted dialog show before its text is checked.
        run.run(100);
        assertTrue(AppRun.dialogSays("لطفا فرم ارزشیابی استادان را تکمیل کنید."));

        // the day card's dot stops fading once home is closed
        View online = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.online_status);
        // The dialog is closed before the tab switch so only the closed home screen is left
        // holding the dot.
        AppRun.dialog().dismiss();
        student.openTab(R.id.navigation_setting);
        assertFalse(fadesLater(online));
    }

    @Test
    public void theSettingsShowThePlanLeftAndTheEducationDetail() throws Exception {
        openSettings();
        // the 30-day plan bought at sign-in
        run.until(() -> screen().contains("اشتراک شما: 29 روز و 23 ساعت"));
        student.shown().getView().findViewById(R.id.detail).performClick();
        // The national code is the last text to arrive, so waiting for it means the detail has
        // loaded before the rest of the screen is checked.
        run.until(() -> student.shown() instanceof EducationDetailFragment && screen().contains("0012345678"));
        List<String> texts = screen();
        // Passing the whole text list as the message shows what the screen held when one of the
        // values is missing.
        assertTrue(texts.toString(), texts.contains("09121234567") && texts.contains("z.mohammadi@mail.example")
                && texts.contains("حسین") && texts.contains("128.0") && texts.contains("12.0"));
    }

    /** The same student signs in on another phone, then the active sessions are opened and list both; returns that phone's session id. */
    private String openSessionsWithAnotherPhone() throws Exception {
        ApiService gateway = ServiceFactory.createService(ApiService.class);
        // This registers a second session for the same student with its own device description,
        // which the list later shows as model and API level joined, "Pixel 7 (panther) 34".
        String other = gateway.registerUniversity(new UniversityRegisterRequest("1001", SignedInStudent.NATIONAL_CODE,
                "{\"model_and_product\":\"Pixel 7 (panther)\",\"os_api_level\":\"34\"}", "ANDROID",
                run.app.getPackageName(), 1, SignedInStudent.PHONE, "hash")).execute().body().getSessionId();
        // Verifying with the code the server last sent makes the new session active, so the list
        // returns two sessions.
        gateway.verifyOtp(new OtpLoginRequest(other, SignedInStudent.PHONE, student.server.lastSignInCode(), "hash")).execute();

        // Settings open only after both sessions exist, so the list fetched on opening already
        // holds the other phone.
        openSettings();
        student.shown().getView().findViewById(R.id.session).performClick();
        run.until(() -> student.shown() instanceof ActiveSessionFragment && screen().contains("Pixel 7 (panther) 34"));
        assertEquals(2, sessions().getAdapter().getItemCount());
        return other;
    }

    private RecyclerView sessions() {
        return student.shown().getView().findViewById(R.id.recycler_view);
    }

    /** Taps the view, then yes in the dialog it opens. */
    private void confirm(View tapped) throws Exception {
        tapped.performClick();
        // Short pauses let the dialog show; the longer one after yes leaves time for the request
        // to finish and the list to update.
        run.run(100);
        AppRun.dialog().findViewById(R.id.yes).performClick();
        run.run(500);
    }

    /** Whether a view whose screen has closed still fades once a fade begun before has ended. */
    private boolean fadesLater(View view) throws Exception {
        // The first 4 s let any fade started while the screen was open run out, then the view is
        // watched for 40 × 50 ms = 2 s; any alpha other than 1 in that window counts as a later
        // fade.
        run.run(4000);
        for (int i = 0; i < 40; i++) {
            run.run(50);
            if (view.getAlpha() != 1f)
                return true;
        }
        return false;
    }

    @Test
    public void activeSessionsAreListedAndOneIsRemoved() throws Exception {
        String other = openSessionsWithAnotherPhone();
        RecyclerView list = sessions();

        // Row 1 is the other phone's session; after confirming, it must be gone both from the
        // screen and from the server's list.
        confirm(list.findViewHolderForAdapterPosition(1).itemView);
        assertFalse(screen().contains("Pixel 7 (panther) 34"));
        List<SessionInfo> left = ServiceFactory.createService(ApiService.class).getActiveSessions().execute().body();
        assertEquals(1, left.size());
        // The one session left must be the current one, not the removed phone's.
        assertFalse(left.get(0).getId().equals(other));

        // the current session's dot stops fading once the list is closed
        View online = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.online_status);
        // Back closes the list while the row view captured above is still referenced.
        student.dashboard().onBackPressed();
        assertFalse(fadesLater(online));
    }

    @Test
    public void sessionsTheServerDidNotRemoveStayListed() throws Exception {
        String other = openSessionsWithAnotherPhone();
        RecyclerView list = sessions();

        // the other phone's session has already ended: the server removes nothing
        ServiceFactory.createService(ApiService.class).logout(other).execute();
        confirm(list.findViewHolderForAdapterPosition(1).itemView);
        // run.describe() is the failure message, so a missing dialog reports what the run was
        // showing instead.
        assertTrue(run.describe(), AppRun.dialogSays(run.app.getString(R.string.null_response)));
        AppRun.dialog().dismiss();
        // A failed removal keeps both rows on the list.
        assertEquals(2, list.getAdapter().getItemCount());

        // the server cannot be reached
        student.server.stop();
        // remove_other sits on row 0, the current session's row; with the server stopped the
        // request fails and both rows stay.
        confirm(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_other));
        assertTrue(run.describe(), AppRun.dialogSays(run.app.getString(R.string.connecting_to_server_failed_try_again_later)));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheSessionsSettingsButtonDoesNothingWhereTheDeviceLacksThatScreen() throws Exception {
        openSettings();
        // Clearing Wi-Fi, mobile and the active network leaves the app seeing no connection, so
        // the sessions screen shows its offline message instead of a list.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setActiveNetworkInfo(null);
        student.shown().getView().findViewById(R.id.session).performClick();
        run.until(() -> student.shown() instanceof ActiveSessionFragment
                && screen().contains(run.app.getString(R.string.internet_setting)));
        // no activity on this device answers for the Wi-Fi settings screen the button names
        shadowOf(run.app).checkActivities(true);
        student.shown().getView().findViewById(R.id.button).performClick();
        run.run(100);
        // The sessions screen staying shown means the press neither crashed nor left it.
        assertTrue(student.shown() instanceof ActiveSessionFragment);
    }

    @Test
    public void settingsLeftBeforeTheServerAnswersLeaveItBe() throws Exception {
        student.dashboard().onBackPressed();
        // The pause lets the survey close before the bar is used.
        run.run(300);
        BottomNavigationView bar = student.dashboard().findViewById(R.id.bottom_navigation_view_ex);
        // Selecting the tab and running pending transactions directly shows settings without
        // running the looper, so its requests are still unanswered.
        bar.setSelectedItemId(R.id.navigation_setting);
        student.dashboard().getSupportFragmentManager().executePendingTransactions();
        assertTrue(student.shown() instanceof SettingFragment);
        // the student moves on before the picture and the plan come
        bar.setSelectedItemId(R.id.navigation_home);
        student.dashboard().getSupportFragmentManager().executePendingTransactions();
        // The second of running lets those late answers arrive after settings has gone; home must
        // still be shown.
        run.run(1000);
        assertTrue(student.shown() instanceof HomeFragment);
    }

    @Test
    public void signingOutClearsTheDataAndTheNextStartShowsTheIntroduction() throws Exception {
        openSettings();
        student.shown().getView().findViewById(R.id.sign_out).performClick();
        run.run(100);
        AppRun.dialog().findViewById(R.id.yes).performClick();
        // Sign-out ends with no activity current; only then are the token and stored data checked.
        run.until(() -> run.current() == null);
        assertFalse(new AuthenticatorUtil(run.app).hasAuthToken());
        // The college is read right after sign-out, then the looper runs before checking that it
        // is no longer valid.
        College college = StudentRepository.getInstance().get();
        run.run(100);
        assertFalse(college.isValid());

        // A fresh launch must go to the introduction, not the dashboard.
        run.launch();
        run.until(() -> run.on(IntroduceActivity.class));
    }

    @Test
    public void eachSessionIsRatedThenTheSurveyIsNotAskedAgain() throws Exception {
        View view = student.shown().getView();
        // A score of 3 on the first of the two pending sessions.
        rate(view, 3);
        // a score under 5 needs a reason
        view.findViewById(R.id.submit).performClick();
        run.run(100);
        assertTrue(AppRun.dialogSays(run.app.getString(R.string.select_at_least_one_reason_to_complete_the_survey)));
        AppRun.dialog().dismiss();
        RecyclerView reasons = view.findViewById(R.id.recycler_view);
        // The reasons list has six entries; position 1 is picked, which lets the submit go
        // through.
        assertEquals(6, reasons.getAdapter().getItemCount());
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        view.findViewById(R.id.submit).performClick();
        run.run(100);
        // The index text reading "2" shows the survey moved on to the second session.
        assertEquals("2", ((android.widget.TextView) view.findViewById(R.id.survey_index_text_view)).getText().toString());

        // A score of 5 needs no reason, so this submit sends both ratings and ends the survey.
        rate(view, 5);
        view.findViewById(R.id.submit).performClick();
        run.until(() -> AppRun.dialogSays("نظر شما ثبت شد.") && student.shown() instanceof HomeFragment);
        AppRun.dialog().dismiss();

        // the next start asks for no rating
        student.dashboard().finish();
        run.start(new Intent(run.app, SplashActivity.class));
        run.until(() -> run.on(DashboardActivity.class) && student.shown() instanceof HomeFragment);
        // Five seconds is past the 3 s delay after which pending ratings show, so a survey would
        // have come up by now.
        run.run(5000);
        assertTrue(student.shown() instanceof HomeFragment);
    }

    @Test
    public void theLastRatingIsSentOnceAndAgainAfterAFailedSend() throws Exception {
        View view = student.shown().getView();
        // The first rating, 5, is submitted and the survey moves to the second session.
        rate(view, 5);
        view.findViewById(R.id.submit).performClick();
        run.run(100);
        rate(view, 3);
        ((RecyclerView) view.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The server stops before the last submit, so sending the answers fails.
        student.server.stop();
        view.findViewById(R.id.submit).performClick();
        // nothing to tap a second time while the answers are on their way
        assertFalse(view.findViewById(R.id.submit).isShown());
        run.until(() -> AppRun.dialogSays(run.app.getString(R.string.connecting_to_server_failed_try_again_later)));
        AppRun.dialog().dismiss();
        // the student sends them again
        view.findViewById(R.id.submit).performClick();
        // The second send also fails; the survey stays, so nothing is lost and it can be sent once
        // more.
        run.until(() -> AppRun.dialogSays(run.app.getString(R.string.connecting_to_server_failed_try_again_later)));
        assertTrue(student.shown() instanceof SurveyFragment);
    }

    /** The student taps the star of the score. */
    private void rate(View view, int score) throws Exception {
        RatingBar bar = view.findViewById(R.id.score);
        bar.setRating(score);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, score, true);
        run.run(100);
    }
}
