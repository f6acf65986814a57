/*
 * Drives the subscription purchase screen for a student signed in by SignedInStudent, with the app
 * held on PurchaseActivity until a plan is paid. Tests click plan rows in its RecyclerView, walk
 * the payment module's screens by view id through AppRun, and check both the dialog shown and,
 * through a direct getMessages call, whether the college now answers OK or PURCHASE_NEEDED. Each
 * test gets a fresh run from setUp, and tearDown stops it.
 */
package net.prinezo.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.card.verification.DatePickerDialog;
import app.model.ResponseStatus;
import app.network.ApiClient;
import app.network.ServiceFactory;
import app.settings.AppSettings;
import common.util.text.keyboard.KeyboardUtils;
import ir.dorrora.sdk724.ui.mainscreen.SdkMainScreenActivity;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.R;
import net.prinezo.student.util.StringFormatUtils;
import sdk.core.app.AppId;

/** Subscription purchase: forced by a college data call that answers PURCHASE_NEEDED, paid through the payment module. */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough for the status row and the three plans
@Config(qualifiers = "h1000dp")
public class PurchaseTest {
    private SignedInStudent student;
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        student = SignedInStudent.start(false);
        run = student.run;
        // Four children are the status row and three plan rows; only laid-out rows count, which is
        // why the screen is made tall.
        run.until(() -> run.on(PurchaseActivity.class) && plans().getChildCount() == 4);
    }

    @After
    public void tearDown() {
        student.stop();
    }

    @Test
    public void aForcedPurchaseScreenListsThePlansAndBlocksBack() throws Exception {
        // Plan names are matched as shown text, so the zero-width non-joiner inside the second
        // name must match exactly.
        String screen = run.describe();
        assertTrue(screen, screen.contains("اشتراک هدیه") && screen.contains("اشتراک یک\u200cماهه")
                && screen.contains("اشتراک نیمسال"));

        // Back on the forced screen leaves it in place, still current after 100 ms.
        run.current().onBackPressed();
        run.run(100);
        assertTrue(run.on(PurchaseActivity.class));
    }

    @Test
    public void aPlanStartsOnlyOnceBillingReportsItsPaymentPaid() throws Exception {
        PurchaseActivity purchase = (PurchaseActivity) run.current();
        // Captured before any payment so the reload can be detected later.
        String noTimeLeft = remaining();
        payForTheMonthlyPlan(false);
        // Without markPaid the module still reaches its receipt, but the server never sees the
        // authority paid, so the app shows the unsuccessful dialog and the college keeps answering
        // PURCHASE_NEEDED.
        run.until(() -> run.on(PurchaseActivity.class) && AppRun.dialog() != null);
        assertTrue(run.describe(), AppRun.dialogSays(purchase.getString(R.string.payment_tuition_unsuccessful)));
        AppRun.dialog().dismiss();
        assertEquals(ResponseStatus.PURCHASE_NEEDED.getValue(), messagesStatus());

        payForTheMonthlyPlan(true);
        run.until(() -> run.on(PurchaseActivity.class) && AppRun.dialog() != null);
        assertTrue(run.describe(), AppRun.dialogSays(purchase.getString(R.string.payment_tuition_successful)));
        // Once paid, the same college query answers OK.
        assertEquals(ResponseStatus.OK.getValue(), messagesStatus());
        AppRun.dialog().dismiss();
        // the plans reload with the plan's time remaining, and Back leaves the screen
        run.until(() -> !remaining().equals(noTimeLeft));
        purchase.onBackPressed();
        // Unlike the forced state, Back now finishes the screen at once.
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void aFreePlanSkipsThePaymentModuleAndStaysUnpaidUnlessBillingSaysSo() throws Exception {
        PurchaseActivity purchase = (PurchaseActivity) run.current();
        // Position 0 is the status row, so 1 is the first plan; clicking it never opens the
        // module, and with nothing marked paid the app reports failure.
        plans().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buy).performClick();
        run.until(() -> AppRun.dialogSays(purchase.getString(R.string.payment_tuition_unsuccessful)));
        assertTrue(run.on(PurchaseActivity.class));
        assertEquals(ResponseStatus.PURCHASE_NEEDED.getValue(), messagesStatus());
    }

    @Test
    public void anAnswerAfterTheScreenIsLeftIsDropped() throws Exception {
        // the session ended elsewhere, so the plans come back without a body
        ServiceFactory.createService(ApiService.class)
                .logout(StringFormatUtils.decodeJwtPayload(AppSettings.sessionId).getSessionId()).execute();
        // A second PurchaseActivity is created and torn down before the run moves on; run(500)
        // then lets its answer arrive, and with no assertion the test passes only if handling it
        // throws nothing.
        ActivityController<PurchaseActivity> screen = Robolectric.buildActivity(PurchaseActivity.class).setup();
        screen.get().finish();
        screen.pause().stop().destroy();
        run.run(500);
    }

    /** Buys the 30-day plan: the module opens with its amount, the test marks the payment paid when asked, the card pays. */
    private void payForTheMonthlyPlan(boolean markPaid) throws Exception {
        // Position 2 is the 30-day plan; findViewHolderForAdapterPosition returns null for a row
        // not laid out, which setUp's wait for four children rules out.
        RecyclerView.ViewHolder monthly = plans().findViewHolderForAdapterPosition(2);
        monthly.itemView.findViewById(R.id.buy).performClick();
        // The module switches screens within one activity, and getCurrentScreen names the one
        // showing.
        run.until(() -> run.on(SdkMainScreenActivity.class)
                && "payment_method".equals(((SdkMainScreenActivity) run.current()).getCurrentScreen()));
        SdkMainScreenActivity module = (SdkMainScreenActivity) run.current();
        String amount = ((TextView) module.findViewById(AppId.aboutAmount)).getText().toString();
        // The amount is formatted the way the module formats it, so 400000 is compared in the same
        // grouping.
        assertTrue(amount, amount.contains(KeyboardUtils.formatAmount("400000")));
        assertEquals("خرید اشتراک پرتال دانشجو", ((TextView) module.findViewById(AppId.aboutMerchant)).getText().toString());
        // Read once the module is open for this purchase, so the server's latest authority is the
        // one just created.
        if (markPaid)
            student.server.markPaid(student.server.lastAuthority());

        ((TextView) module.findViewById(AppId.cardNumber)).setText("6037991234567893");
        // The expiry is picked in a date picker shown as a dialog fragment; the 100 ms runs let it
        // appear and then close.
        module.findViewById(AppId.cardExpiry).performClick();
        run.run(100);
        ((DialogFragment) module.getFragmentManager().findFragmentByTag(DatePickerDialog.class.getCanonicalName()))
                .getDialog().findViewById(AppId.datePickerConfirm).performClick();
        run.run(100);
        ((TextView) module.findViewById(AppId.cardCvv2)).setText("123");
        ((TextView) module.findViewById(AppId.cardPin)).setText("654321");
        module.findViewById(AppId.cardPay).performClick();
        // The receipt's button hands control back to the app, which then shows the result dialog.
        run.until(() -> "receipt".equals(module.getCurrentScreen()));
        module.findViewById(AppId.receiptActionButton).performClick();
    }

    private RecyclerView plans() {
        return run.current().findViewById(R.id.recycler_view);
    }

    /** The status row above the plans. */
    private String remaining() {
        // Row 0 of the list is the status row, not a plan.
        return ((TextView) plans().getChildAt(0).findViewById(R.id.remained_purchase)).getText().toString();
    }

    private String messagesStatus() throws Exception {
        // Runs synchronously off the looper, so it answers without stepping the app; a null body
        // would throw.
        return ApiClient.createService(ApiService.class)
                .getMessages("nationalCode=" + SignedInStudent.NATIONAL_CODE + "&userType=3").execute().body().getStatus();
    }
}
