/*
 * Drives the Exams tab of a signed-in student under Robolectric: the workbook of terms with grade
 * protests, the entrance cards, and the professor evaluation list and form. Each test starts on
 * the tab's menu and opens a screen with open, which polls until the list shows the expected
 * number of rows. Rows are reached through row, which scrolls unbound positions into view, and
 * views nested in cards are found by walking the view tree with eachView. Dialogs are read through
 * AppRun.dialog, ShadowDialog and ShadowToast, and a protest is submitted, reopened as pending and
 * withdrawn in that order.
 */
package net.prinezo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import net.prinezo.student.R;
import net.prinezo.student.activity.AppRun;
import net.prinezo.student.activity.SignedInStudent;
import net.prinezo.student.view.dialog.ProtestDialog;
import net.prinezo.student.view.dialog.VerifyDialog;
import net.prinezo.student.view.dialog.WaitingDialog;
import net.prinezo.student.view.row.EvaluationQuestionView;
import net.prinezo.student.view.row.WorkbookProfessorView;

/** The Exams tab: the workbook with grade protests, entrance cards, and professor evaluations. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTabTest {
    private SignedInStudent student;
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        student = SignedInStudent.start(true);
        run = student.run;
        student.putOffSurvey();
        // Every test starts on this tab's menu.
        student.openTab(R.id.navigation_exams);
    }

    @After
    public void tearDown() {
        student.stop();
    }

    @Test
    public void theWorkbookShowsEachTermWithItsGrades() throws Exception {
        // Two rows, one per term, newest first.
        RecyclerView terms = open(R.id.workbook, 2);
        // newest term first: this term's lesson has no grade yet, last term's grades with the average
        List<String> current = AppRun.texts(row(terms, 0));
        // An ungraded lesson shows its no-grade label and a dash in place of an average.
        assertTrue(current.toString(), current.contains("فیزیک ۲") && current.contains("بدون نمره") && current.contains("--"));
        List<String> last = AppRun.texts(row(terms, 1));
        // Last term's card carries its 15.62 average, each lesson's grade, and one grade marked
        // provisional.
        assertTrue(last.toString(), last.contains("15.62") && last.contains("ریاضی عمومی ۱") && last.contains("17")
                && last.contains("18") && last.contains("12 (موقت)"));
        // A lesson of one term must not appear on another term's card.
        assertTrue(last.toString(), !last.contains("فیزیک ۲"));
    }

    @Test
    public void aProtestIsSubmittedShownAsPendingAndWithdrawn() throws Exception {
        RecyclerView terms = open(R.id.workbook, 2);
        // The protest button is picked by professor name on last term's card, the one with grades
        // to protest.
        View english = protestButton(row(terms, 1), "سارا موسوی");

        ProtestDialog form = openProtest(english);
        // A fresh protest form shows its submit area.
        assertEquals(View.VISIBLE, form.findViewById(R.id.submit_layout).getVisibility());
        ((TextView) form.findViewById(R.id.student_message_edit_text)).setText("لطفاً برگه را دوباره ببینید.");
        form.findViewById(R.id.submit).performClick();
        run.until(() -> AppRun.dialogSays(string(R.string.protest_was_successfully_recorded)));
        // The form closes on success before the result dialog shows.
        assertTrue(!form.isShowing());
        // Dismissed so the next AppRun.dialog() finds the reopened form.
        AppRun.dialog().dismiss();

        // Reopening loads the saved protest: its message shows and the submit area is gone.
        ProtestDialog pending = openProtest(english);
        List<String> shown = AppRun.texts(pending.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("لطفاً برگه را دوباره ببینید."));
        assertEquals(View.GONE, pending.findViewById(R.id.submit_layout).getVisibility());
        // cancel withdraws the pending protest.
        pending.findViewById(R.id.cancel).performClick();
        run.until(() -> AppRun.dialogSays(string(R.string.protest_was_successfully_deleted)));
        AppRun.dialog().dismiss();

        // After withdrawal the form offers submit again, closing the cycle.
        assertEquals(View.VISIBLE, openProtest(english).findViewById(R.id.submit_layout).getVisibility());
    }

    @Test
    public void anEmptyProtestIsRefusedAndTheFormStaysOpen() throws Exception {
        RecyclerView terms = open(R.id.workbook, 2);
        View english = protestButton(row(terms, 1), "سارا موسوی");
        ProtestDialog form = openProtest(english);
        // the waiting dialog shown while the protest loaded stopped turning when it closed
        View wheel = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WaitingDialog)
                .reduce((first, last) -> last).get().findViewById(R.id.loading_layout);
        // Two readings 500 ms apart with the same rotation show the wheel's animation ended when
        // its dialog closed.
        float angle = wheel.getRotation();
        run.run(500);
        assertEquals(angle, wheel.getRotation(), 0f);
        // Submitting an empty message yields a toast rather than a dialog, so the wait polls the
        // toast.
        form.findViewById(R.id.submit).performClick();
        run.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals(string(R.string.protest_was_not_successfully_recorded), ShadowToast.getTextOfLatestToast());
        // The form stays open with its submit area, so the student can type and send again.
        assertTrue(form.isShowing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.submit_layout).getVisibility());
    }

    @Test
    public void entranceCardsListTheExamsWithSeatNumbers() throws Exception {
        RecyclerView cards = open(R.id.entrance_card, 1);
        List<String> card = AppRun.texts(row(cards, 0));
        assertTrue(card.toString(), card.contains("فیزیک ۲") && card.contains("سالن امتحانات ۲")
                && card.contains("مریم احمدی"));
        // The seat number is read from its own view, since a bare 7 could also match other text in
        // the card.
        assertEquals("7", ((TextView) row(cards, 0).findViewById(R.id.seat_number)).getText().toString());
    }

    @Test
    public void anEvaluationFilledAndSubmittedIsListedAsDone() throws Exception {
        RecyclerView evaluations = open(R.id.evaluation, 2);
        View physics = evaluationRow(evaluations, "ارزشیابی فیزیک ۲");
        // Masking with STRIKE_THRU_TEXT_FLAG isolates that one bit; an evaluation not yet done has
        // it clear.
        assertEquals(0, titleOf(physics).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        physics.findViewById(R.id.detail).performClick();
        // The wait needs holder 1 bound so both form rows can be filled.
        run.until(() -> student.shown() instanceof EvaluationFormFragment && recycler().findViewHolderForAdapterPosition(1) != null);

        RecyclerView form = recycler();
        // Every question view inside form rows 0 and 1 gets progress 1 before saving.
        for (int i = 0; i < 2; i++) {
            eachView(row(form, i), v -> {
                if (v instanceof EvaluationQuestionView)
                    ((SeekBar) v.findViewById(R.id.answer_seek_bar)).setProgress(1);
            });
        }
        // save raises a confirmation, taken after 100 ms to let it show.
        student.shown().getView().findViewById(R.id.save).performClick();
        run.run(100);
        Dialog confirm = AppRun.dialog();
        confirm.findViewById(R.id.yes).performClick();

        // the form closes on the server's acceptance; the list opened again shows the evaluation done
        run.until(() -> student.shown() instanceof EvaluationListFragment);
        // Back to the menu, then the list is opened afresh so its rows reflect the server's state.
        student.dashboard().onBackPressed();
        run.until(() -> student.shown() instanceof ExamsMenuFragment);
        open(R.id.evaluation, 2);
        // The evaluation's title now carries the strike-through bit.
        assertNotEquals(0, titleOf(evaluationRow(recycler(), "ارزشیابی فیزیک ۲")).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void offlineAnEvaluationFormThatDidNotLoadAsksNothing() throws Exception {
        RecyclerView evaluations = open(R.id.evaluation, 2);
        // The network is cut after the list loaded, so only the form's own load fails.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setActiveNetworkInfo(null);
        evaluationRow(evaluations, "ارزشیابی فیزیک ۲").findViewById(R.id.detail).performClick();
        // until waits only for a view; the further 100 ms lets the failed load show its offline
        // view.
        run.until(() -> student.shown() instanceof EvaluationFormFragment && student.shown().getView() != null);
        run.run(100);
        // on a device without the Wi-Fi settings screen that the offline view's button names
        shadowOf(run.app).checkActivities(true);
        student.shown().getView().findViewById(R.id.button).performClick();
        // there is no form to save, so no confirmation is asked
        student.shown().getView().findViewById(R.id.save).performClick();
        run.run(100);
        assertFalse(run.describe(), AppRun.dialog() instanceof VerifyDialog);
        assertTrue(student.shown() instanceof EvaluationFormFragment);
    }

    @Test
    public void theMenusBubblesStopDriftingOnceItIsLeft() throws Exception {
        // The bubble is taken while the menu is shown, before open replaces it.
        View bubble = student.shown().getView().findViewById(R.id.workbook_bubble);
        open(R.id.entrance_card, 1);
        // the drift under way ends within its minute, and no other starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0f, bubble.getTranslationX(), 0f);
        assertEquals(0f, bubble.getTranslationY(), 0f);
    }

    /** Taps a menu entry and waits for its list to show the given number of rows. */
    private RecyclerView open(int entry, int rows) throws Exception {
        student.shown().getView().findViewById(entry).performClick();
        // Done once the menu is gone, the list's count equals rows and its first holder is bound;
        // count's -1 for a missing list keeps the wait from matching between screens.
        run.until(() -> !(student.shown() instanceof ExamsMenuFragment) && count(recycler()) == rows
                && recycler().findViewHolderForAdapterPosition(0) != null);
        return recycler();
    }

    private RecyclerView recycler() {
        View view = student.shown().getView();
        // null while a screen swap leaves no view, so open's polls do not throw on a missing view.
        return view == null ? null : view.findViewById(R.id.recycler_view);
    }

    private static int count(RecyclerView list) {
        // -1 for a missing list or adapter never equals a requested row count.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private View row(RecyclerView list, int position) throws Exception {
        // An unbound position is scrolled to and given 100 ms to bind; one still unbound makes the
        // return throw a NullPointerException.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            run.run(100);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The evaluation row with the title, or null while none shows it. */
    private static View evaluationRow(RecyclerView list, String title) {
        // Only bound holders are compared, so a title scrolled out of view gives null.
        for (int i = 0; i < count(list); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && titleOf(holder.itemView).getText().toString().equals(title))
                return holder.itemView;
        }
        return null;
    }

    private static TextView titleOf(View evaluationRow) {
        return evaluationRow.findViewById(R.id.course_name);
    }

    /** The protest button of the professor's row on a term card. */
    private static View protestButton(View termCard, String professor) {
        // A one-element array lets the lambda store its match; if several rows match, the last one
        // visited wins.
        View[] found = new View[1];
        eachView(termCard, v -> {
            if (v instanceof WorkbookProfessorView
                    && ((TextView) v.findViewById(R.id.professor_full_name)).getText().toString().equals(professor))
                found[0] = v.findViewById(R.id.relative_protest);
        });
        return found[0];
    }

    private ProtestDialog openProtest(View button) throws Exception {
        button.performClick();
        // Polls until the shown dialog is a ProtestDialog, which openProtest then returns.
        run.until(() -> AppRun.dialog() instanceof ProtestDialog);
        return (ProtestDialog) AppRun.dialog();
    }

    private String string(int id) {
        return run.app.getString(id);
    }

    /** Visits every view of a tree. */
    private static void eachView(View view, Consumer<View> visit) {
        // Depth-first, each parent before its children, so views nested at any depth are reached.
        visit.accept(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                eachView(((ViewGroup) view).getChildAt(i), visit);
    }
}
