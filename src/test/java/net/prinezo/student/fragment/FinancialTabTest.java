/*
 * Drives the Financial tab of a signed-in student under Robolectric: the debt summary with term
 * amounts and payments, the payment amount field, and a card payment through the bundled payment
 * module up to its receipt. setUp opens the tab's menu; open taps an entry and waits for the
 * screen's view, and openPayment then waits for the two bank rows. A card payment goes through
 * pay, then payByCard fills the module's card form, and the receipt's action button returns to the
 * dashboard with a result dialog. Calling markPaid on the server between two payments changes
 * which result shows.
 */
package net.prinezo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.card.verification.DatePickerDialog;
import ir.dorrora.sdk724.ui.mainscreen.SdkMainScreenActivity;
import net.prinezo.student.R;
import net.prinezo.student.activity.AppRun;
import net.prinezo.student.activity.SignedInStudent;
import sdk.core.app.AppId;

/**
 * The Financial tab against the server stand-in: student 9612345 was charged 17,400,000 in term
 * 4021 and 13,350,000 in term 4022, and paid 17,400,000 and 5,000,000.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FinancialTabTest {
    private SignedInStudent student;

    @Before
    public void setUp() throws Exception {
        student = SignedInStudent.start(true);
        student.putOffSurvey();
        // Every test starts on this tab's menu.
        student.openTab(R.id.navigation_financial);
    }

    @After
    public void tearDown() {
        student.stop();
    }

    @Test
    public void theTotalDebtAndEachTermThenATermsPayments() throws Exception {
        open(R.id.financial, FinancialFragment.class);
        // Three children, the total-debt header and one card per term; getChildCount counts only
        // laid-out rows, which the tall screen qualifier lets all fit.
        student.run.until(() -> list().getChildCount() == 3);
        // 8,350,000 = 17,400,000 + 13,350,000 charged, minus 17,400,000 + 5,000,000 paid.
        assertEquals(Arrays.asList("8,350,000"), texts(list().getChildAt(0), R.id.total_debt));
        // newest term first: fixed and variable tuition, then what was paid
        assertEquals(Arrays.asList("12,000,000", "1,350,000", "5,000,000"), termAmounts(1));
        // The older term: 12,000,000 fixed + 5,400,000 variable = 17,400,000, paid in full; the
        // newer one above is 12,000,000 + 1,350,000 = 13,350,000 with 5,000,000 paid.
        assertEquals(Arrays.asList("12,000,000", "5,400,000", "17,400,000"), termAmounts(2));

        // Child 2 is the older term, whose single payment the detail screen lists.
        list().getChildAt(2).findViewById(R.id.detail).performClick();
        student.run.until(() -> student.shown() instanceof FinancialDetailFragment && list().getChildCount() == 1);
        View row = list().getChildAt(0);
        assertEquals(Arrays.asList("17,400,000", "پرداخت اینترنتی"), texts(row, R.id.creditor_amount, R.id.payment_type));
        // The date is checked only by shape, a 14xx year with two-digit month and day, so it does
        // not depend on the day the test runs.
        assertTrue(texts(row, R.id.date_debt).get(0).matches("14\\d\\d/\\d\\d/\\d\\d"));
    }

    @Test
    public void anAmountIsGroupedAsTypedAndAnEmptyZeroOrTooLargeOneIsRefused() throws Exception {
        openPayment();
        EditText amount = student.shown().getView().findViewById(R.id.amount_edit_text);
        // the field starts at the debt
        assertEquals("8,350,000", amount.getText().toString());
        // Typing digits regroups them in place, while the static PaymentFragment.amount keeps the
        // bare digits.
        amount.setText("1500000");
        assertEquals("1,500,000", amount.getText().toString());
        assertEquals("1500000", PaymentFragment.amount);

        // An empty field, zero and an eleven-digit amount each get the amount_text_empty dialog
        // and leave the student on the dashboard, so the payment module never opens.
        for (String refused : new String[]{"", "0", "99999999999"}) {
            amount.setText(refused);
            pay();
            assertTrue(student.run.describe(), AppRun.dialogSays(student.dashboard().getString(R.string.amount_text_empty)));
            AppRun.dialog().dismiss();
            assertTrue(student.run.on(net.prinezo.student.activity.DashboardActivity.class));
        }
    }

    @Test
    public void aPaymentIsShownAsFailedUntilBillingReportsItPaid() throws Exception {
        openPayment();
        ((EditText) student.shown().getView().findViewById(R.id.amount_edit_text)).setText("1500000");
        // Goes through the module's card form up to its receipt.
        payByCard();
        // 1,505,000 is the 1,500,000 typed plus a 5,000 bank fee.
        assertEquals("1,505,000", ((TextView) module().findViewById(AppId.receiptAmount)).getText().toString());
        module().findViewById(AppId.receiptActionButton).performClick();

        // Back on the dashboard, before billing knows of the payment, both unsuccessful and failed
        // texts must show.
        student.run.until(() -> student.run.on(net.prinezo.student.activity.DashboardActivity.class) && AppRun.dialog() != null);
        assertTrue(student.run.describe(), AppRun.dialogSays(student.dashboard().getString(R.string.payment_tuition_unsuccessful)));
        assertTrue(AppRun.dialogSays(student.dashboard().getString(R.string.payment_failed)));
        AppRun.dialog().dismiss();

        // the test's own call: billing reports the bank's payments paid
        student.server.markPaid("SAMAN-01");
        // The same steps again, now reported successful.
        payByCard();
        module().findViewById(AppId.receiptActionButton).performClick();
        student.run.until(() -> student.run.on(net.prinezo.student.activity.DashboardActivity.class) && AppRun.dialog() != null);
        assertTrue(student.run.describe(), AppRun.dialogSays(student.dashboard().getString(R.string.payment_tuition_successful)));
    }

    @Test
    public void offlineTheSummaryLeftBeforeItsStoredTermsShowLeavesItBe() throws Exception {
        // Every network is cut, so the summary's load can only read the empty store.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) student.run.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setActiveNetworkInfo(null);
        // nothing stored yet: the summary shows its empty view once the store answers
        student.shown().getView().findViewById(R.id.financial).performClick();
        // Committed at once without running the looper, so the store's answer is still pending
        // when the tab changes.
        student.dashboard().getSupportFragmentManager().executePendingTransactions();
        // the student goes to another tab before that
        ((BottomNavigationView) student.dashboard().findViewById(R.id.bottom_navigation_view_ex)).setSelectedItemId(R.id.navigation_home);
        student.dashboard().getSupportFragmentManager().executePendingTransactions();
        // 500 ms lets that late answer arrive; home must still be the shown screen.
        student.run.run(500);
        assertTrue(student.shown() instanceof HomeFragment);
    }

    @Test
    public void theMenusBubblesStopDriftingOnceItIsLeft() throws Exception {
        // The bubble is taken while the menu is shown, before openPayment replaces it.
        View bubble = student.shown().getView().findViewById(R.id.payment_bubble);
        openPayment();
        // the drift under way ends within its minute, and no other starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0f, bubble.getTranslationX(), 0f);
        assertEquals(0f, bubble.getTranslationY(), 0f);
    }

    /** Pays through the first bank with a card in the payment module, up to its receipt. */
    private void payByCard() throws Exception {
        pay();
        // the payment module opens for the amount and the bank's fee
        student.run.until(() -> student.run.on(SdkMainScreenActivity.class)
                && "payment_method".equals(module().getCurrentScreen()));
        // The merchant line must show the tuition payment title.
        assertEquals("پرداخت شهریه", ((TextView) module().findViewById(AppId.aboutMerchant)).getText().toString());
        ((TextView) module().findViewById(AppId.cardNumber)).setText("6037991234567893");
        // The expiry field opens a date picker fragment, found by its class's canonical name as
        // tag and confirmed as it opens.
        module().findViewById(AppId.cardExpiry).performClick();
        student.run.run(100);
        DialogFragment picker = (DialogFragment) module().getFragmentManager()
                .findFragmentByTag(DatePickerDialog.class.getCanonicalName());
        picker.getDialog().findViewById(AppId.datePickerConfirm).performClick();
        ((TextView) module().findViewById(AppId.cardCvv2)).setText("123");
        ((TextView) module().findViewById(AppId.cardPin)).setText("654321");
        // Done once the receipt screen shows a non-empty status, so callers can read its amount
        // and action button.
        module().findViewById(AppId.cardPay).performClick();
        student.run.until(() -> "receipt".equals(module().getCurrentScreen())
                && ((TextView) module().findViewById(AppId.receiptStatus)).length() > 0);
    }

    private void open(int entry, Class<?> screen) throws Exception {
        student.shown().getView().findViewById(entry).performClick();
        // Waits only for the screen's view, not its data; callers wait for rows themselves.
        student.run.until(() -> screen.isInstance(student.shown()) && student.shown().getView() != null);
    }

    /** The payment screen with its banks; the first is the one that pays (bank 102). */
    private void openPayment() throws Exception {
        open(R.id.payment, PaymentFragment.class);
        // Two bank rows; child 0 is the one pay taps.
        student.run.until(() -> list().getChildCount() == 2);
    }

    private void pay() throws Exception {
        list().getChildAt(0).findViewById(R.id.pay).performClick();
        // 200 ms for the module to start or for a refusal dialog to show.
        student.run.run(200);
    }

    private RecyclerView list() {
        return student.shown().getView().findViewById(R.id.recycler_view);
    }

    private SdkMainScreenActivity module() {
        // current() is cast, so calling this while another activity is in front throws
        // ClassCastException.
        return (SdkMainScreenActivity) student.run.current();
    }

    private List<String> termAmounts(int row) {
        return texts(list().getChildAt(row), R.id.fix_tuition_amount, R.id.variable_tuition_amount, R.id.payment_sum);
    }

    private static List<String> texts(View row, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            TextView view = row.findViewById(ids[i]);
            // A hidden view yields the marker (hidden) instead of its text, so an amount laid out
            // but not shown also fails the comparison.
            texts[i] = view.isShown() ? view.getText().toString() : "(hidden)";
        }
        return Arrays.asList(texts);
    }
}
