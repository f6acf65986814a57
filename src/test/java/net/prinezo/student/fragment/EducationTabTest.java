/*
 * Drives the Education tab of a signed-in student under Robolectric and checks what the timetable,
 * presented-course and My courses screens show. setUp signs in, puts off the survey and opens the
 * tab, and tearDown stops the session, so each test starts on the tab's menu. Every helper reads
 * student.shown(), so it acts on whichever fragment the dashboard displays at that moment.
 * Navigation helpers tap a view by id, then poll with run.until until the target screen has
 * loaded. offline() cuts the network through the shadow connectivity manager, so later loads must
 * fall back to what the screens stored.
 */
package net.prinezo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.iwgang.countdownview.CountdownView;

import net.prinezo.student.R;
import net.prinezo.student.activity.AppRun;
import net.prinezo.student.activity.SignedInStudent;
import net.prinezo.student.view.BaseSearchView;

/** The Education tab against the server stand-in: timetable, presented courses, taking and removing a course. */
@RunWith(RobolectricTestRunner.class)
public class EducationTabTest {
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000 = 86,400,000, used to bound the payment countdown
     * of a newly taken course.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private SignedInStudent student;
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        student = SignedInStudent.start(true);
        // The run is kept in its own field because every wait in the tests and helpers goes
        // through it.
        run = student.run;
        student.putOffSurvey();
        // Every test starts on this tab's menu, whose entries the helpers tap by id.
        student.openTab(R.id.navigation_education);
    }

    @After
    public void tearDown() {
        student.stop();
    }

    @Test
    public void theTimetableShowsTheTermsClassesByDay() throws Exception {
        open(R.id.timetable, TimetableFragment.class);
        // texts gathers every string the list shows, so one assertion covers course name, both
        // weekdays, time and room.
        List<String> texts = AppRun.texts(list());
        // this term's one course, on its two days; last term's courses are not in it
        assertTrue(texts.toString(), texts.contains("فیزیک ۲") && texts.contains("یکشنبه") && texts.contains("سه‌شنبه")
                && texts.contains("10:00") && texts.contains("کلاس ۲۰۴"));
        assertFalse(texts.contains("فیزیک ۱"));

        // a class opens its course page
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail).performClick();
        // 200 ms lets the transaction to the course page run before its type is checked.
        run.run(200);
        assertTrue(student.shown() instanceof CourseFeatureFragment);
        // Tapping attendance must raise a dialog with the coming_soon text rather than open a
        // screen.
        student.shown().getView().findViewById(R.id.attendance_view).performClick();
        assertTrue(AppRun.dialogSays(student.dashboard().getString(R.string.coming_soon)));
    }

    @Test
    public void offlineTheScreensShowWhatTheyLastLoaded() throws Exception {
        // Both screens are opened once while online, so each has stored its data before the
        // network goes.
        open(R.id.timetable, TimetableFragment.class);
        back();
        open(R.id.course_unit, PresentedCourseFragment.class);
        back();
        // From here loads cannot reach the server, so what appears next comes only from what the
        // screens stored.
        offline();

        open(R.id.course_unit, PresentedCourseFragment.class);
        // The same five presented courses as online, so the whole list was kept.
        assertEquals(5, list().getAdapter().getItemCount());
        back();
        open(R.id.timetable, TimetableFragment.class);
        assertTrue(AppRun.texts(list()).contains("فیزیک ۲"));
    }

    @Test
    public void offlineAScreenLeftBeforeItsStoredDataShowsLeavesItBe() throws Exception {
        // The network is cut before anything has been stored, so each screen's load finds nothing.
        offline();
        // nothing stored yet: each screen shows its empty view once the store answers
        for (int entry : new int[]{R.id.timetable, R.id.course_unit}) {
            // Tapping without waiting, then now(), commits the screen change while its stored-data
            // load is still pending.
            student.shown().getView().findViewById(entry).performClick();
            now();
            // the student goes to another tab before that
            bar().setSelectedItemId(R.id.navigation_home);
            // The tab switch is committed at once, so the Education screen is gone before its load
            // answers.
            now();
            // 500 ms lets the pending load answer after its screen has left; home must still be
            // shown, so a late answer neither fails nor pulls the student back.
            run.run(500);
            assertTrue(student.shown() instanceof HomeFragment);
            // Returning to the tab and pressing back readies the menu for the next entry of the
            // loop.
            bar().setSelectedItemId(R.id.navigation_education);
            now();
            back();
        }
        // and My courses, opened from the presented courses
        open(R.id.course_unit, PresentedCourseFragment.class);
        // open has already waited for the presented courses, here their error view, so My courses
        // is tapped from a settled screen and then left without waiting.
        student.shown().getView().findViewById(R.id.my_course).performClick();
        now();
        bar().setSelectedItemId(R.id.navigation_home);
        now();
        run.run(500);
        assertTrue(student.shown() instanceof HomeFragment);
    }

    @Test
    public void myCoursesLeftAndOpenedAgainBeforeTheyLoadShowThemOnceLoaded() throws Exception {
        open(R.id.course_unit, PresentedCourseFragment.class);
        // My courses is left and its tab selected again while its first request is still out.
        student.shown().getView().findViewById(R.id.my_course).performClick();
        now();
        // another tab and back before the first answer
        bar().setSelectedItemId(R.id.navigation_home);
        now();
        bar().setSelectedItemId(R.id.navigation_education);
        now();
        // until polls both conditions together, so the test passes only once My courses is shown
        // again and its list holds the course from the later answer.
        run.until(() -> student.shown() instanceof MyCoursesFragment && AppRun.texts(list()).contains("فیزیک ۲"));
    }

    @Test
    public void theMenusBubblesStopDriftingOnceItIsLeft() throws Exception {
        // The bubble is taken while the menu is shown, since after open the menu's view is no
        // longer student.shown().
        View bubble = student.shown().getView().findViewById(R.id.timetable_bubble);
        open(R.id.timetable, TimetableFragment.class);
        // the drift under way ends within its minute, and no other starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0f, bubble.getTranslationX(), 0f);
        assertEquals(0f, bubble.getTranslationY(), 0f);
    }

    @Test
    public void aSearchFiltersThePresentedCourses() throws Exception {
        open(R.id.course_unit, PresentedCourseFragment.class);
        // Five courses are presented before any filter.
        assertEquals(5, list().getAdapter().getItemCount());
        // search sets the query without submitting it and gives the filter 100 ms.
        search("فیزیک");
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(AppRun.texts(list()).contains("فیزیک ۲"));
        // a professor's name finds the courses they teach
        search("رضایی");
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(AppRun.texts(list()).contains("ریاضی عمومی ۲"));
    }

    @Test
    public void aTakenCourseShowsInMyCoursesWithTheCreditsChanged() throws Exception {
        open(R.id.course_unit, PresentedCourseFragment.class);
        openMyCourses();
        // 3.0 units are registered before anything is taken.
        assertEquals("3.0", total());
        // the header's other figure is the credit limit, labelled as such
        View header = list().findViewHolderForAdapterPosition(0).itemView;
        // Position 0 of My courses is the header row; courses start at position 1.
        assertTrue(AppRun.texts(header).toString(), AppRun.texts(header).containsAll(
                Arrays.asList(student.dashboard().getString(R.string.credit_limit), "20")));
        // Back to the presented courses, where takeCourse searches.
        back();

        // takeCourse returns only once the dialog's loaded price view shows, so the price and
        // prerequisite checks see server values.
        takeCourse("برنامه");
        // price (three units) and prerequisite come from the server
        assertTrue(run.describe(), AppRun.dialogSays("1,350,000") && AppRun.dialogSays("مبانی برنامه‌سازی"));
        AppRun.dialog().findViewById(R.id.submit).performClick();
        // The success dialog is dismissed after the wait, so the later AppRun.dialog() calls do
        // not find it.
        run.until(() -> AppRun.dialogSays(student.dashboard().getString(R.string.course_successfully_has_taken)));
        AppRun.dialog().dismiss();

        openMyCourses();
        // 6.0 = 3.0 before plus the three units of the new course.
        assertEquals("6.0", total());
        // sorted by course id, highest first, the new course counts down the three days left to pay for it
        View course = list().findViewHolderForAdapterPosition(1).itemView;
        assertTrue(run.describe(), AppRun.texts(course).contains("برنامه‌سازی پیشرفته"));
        // getRemainTime is in milliseconds; a course taken just now must have more than two days
        // and at most three days (259,200,000 ms) left.
        long left = ((CountdownView) course.findViewById(R.id.count_down)).getRemainTime();
        assertTrue(course.findViewById(R.id.count_down_layout).isShown() && left > 2 * DAY && left <= 3 * DAY);
    }

    @Test
    public void aFullCourseIsRefusedWithTheServersMessage() throws Exception {
        open(R.id.course_unit, PresentedCourseFragment.class);
        // A full course reaches the take dialog like any other; the refusal comes only after
        // submit.
        takeCourse("زبان فارسی");
        AppRun.dialog().findViewById(R.id.submit).performClick();
        // The dialog must carry the server's own refusal text rather than an app string.
        run.until(() -> AppRun.dialogSays("ظرفیت این درس تکمیل است."));
        openMyCourses();
        assertFalse(AppRun.texts(list()).contains("زبان فارسی"));
    }

    @Test
    public void aRemovedCourseLeavesMyCoursesAndTheTimetable() throws Exception {
        open(R.id.course_unit, PresentedCourseFragment.class);
        openMyCourses();
        // Position 1 is the first course under the header, which before removal is this course.
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(1);
        assertTrue(AppRun.texts(row.itemView).contains("فیزیک ۲"));
        row.itemView.findViewById(R.id.delete).performClick();
        // 100 ms lets the confirmation dialog show before its yes button is tapped.
        run.run(100);
        AppRun.dialog().findViewById(R.id.yes).performClick();
        // With its only course gone the list shows its empty state, so the error layout must be
        // shown and the dialog gone.
        run.until(() -> AppRun.dialog() == null && !AppRun.texts(list()).contains("فیزیک ۲")
                && student.shown().getView().findViewById(R.id.error_view_layout).isShown());

        // Two backs return from My courses through the presented courses to the menu.
        back();
        back();
        open(R.id.timetable, TimetableFragment.class);
        // The timetable's whole view is read, not just its list, since with its only class removed
        // the list may hold no rows.
        assertFalse(AppRun.texts(student.shown().getView()).contains("فیزیک ۲"));
    }

    /** Taps an entry of the menu (or a button of the screen) and waits for its screen to load. */
    private void open(int id, Class<?> screen) throws Exception {
        // The tap and the wait depend on the current screen having a view with this id.
        student.shown().getView().findViewById(id).performClick();
        // Matching the type alone is not enough: loaded() must also hold, so a screen still
        // fetching does not count; the extra 100 ms lets bound rows settle.
        run.until(() -> screen.isInstance(student.shown()) && loaded());
        run.run(100);
    }

    private void offline() {
        // The shadow reports no network once both the Wi-Fi and mobile infos and the active info
        // are null.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setActiveNetworkInfo(null);
    }

    /** Runs the dashboard's screen changes at once, without letting the app run on. */
    private void now() {
        // Unlike run.run, this advances no looper, so a load started by the change is still
        // pending afterwards.
        student.dashboard().getSupportFragmentManager().executePendingTransactions();
    }

    private BottomNavigationView bar() {
        return student.dashboard().findViewById(R.id.bottom_navigation_view_ex);
    }

    private void back() throws Exception {
        // onBackPressed pops the dashboard's screen stack; 200 ms lets the pop and the revealed
        // screen's drawing run.
        student.dashboard().onBackPressed();
        run.run(200);
    }

    private boolean loaded() {
        View view = student.shown().getView();
        // && binds before ||: loaded means a shown list with at least one laid-out row, or a shown
        // error view; a null view between screens is never loaded.
        return view != null && (list().isShown() && list().getChildCount() > 0 || view.findViewById(R.id.error_view_layout).isShown());
    }

    private void openMyCourses() throws Exception {
        open(R.id.my_course, MyCoursesFragment.class);
    }

    private RecyclerView list() {
        // Looks up the list of whatever screen is shown now, so it must be called again after each
        // navigation.
        return student.shown().getView().findViewById(R.id.recycler_view);
    }

    private void search(String text) throws Exception {
        ((BaseSearchView) student.shown().getView().findViewById(R.id.search_view)).setQuery(text, false);
        // 100 ms for the list to refilter after the query changes.
        run.run(100);
    }

    /** Searches for a course and opens its take dialog, then waits for its price. */
    private void takeCourse(String name) throws Exception {
        search(name);
        // Row 0 is taken as the searched course, so the search text must match only that course.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_course).performClick();
        run.until(() -> AppRun.dialog() != null && AppRun.dialog().findViewById(R.id.course_price_loaded).isShown());
    }

    /** The units registered, as the header of My courses shows them. */
    private String total() {
        // Position 0 is the header holder, which open's wait for a laid-out row makes available.
        return ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.total_unit)).getText().toString();
    }
}
