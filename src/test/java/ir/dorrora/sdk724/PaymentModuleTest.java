/*
 * Drives the module end to end under Robolectric: launch() builds a host activity, fills a
 * PaymentRequest for 250000, starts PaymentGateway and builds SdkMainScreenActivity from the
 * intent it fired, while ServerStandIn answers the module's requests on a loopback port. Each test
 * uses its own authority so the server can tell flows apart, and every host callback lands in
 * outcomes as its kind plus reference or message. Answers arrive on the server's thread, so
 * waitFor and settle pump the main looper with short sleeps rather than one idle().
 */
package ir.dorrora.sdk724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.card.verification.DatePickerDialog;
import ir.dorrora.sdk724.ui.mainscreen.OptionsDialogFragment;
import ir.dorrora.sdk724.ui.mainscreen.SdkMainScreenActivity;
import ir.dorrora.sdk724.utils.AppUtils;
import ir.dorrora.sdk724.utils.PaymentJsonHelper;
import net.prinezo.student.R;
import payment.sdk.core.gateway.PaymentGateway;
import sdk.payment.core.model.AppContext;
import sdk.payment.core.model.StatusResponse;
import sdk.core.app.AppId;
import server.ServerStandIn;

/**
 * The payment module as a host opens it through PaymentGateway, against the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentModuleTest {

    /**
     * Started on a free port before each test and stopped after it.
     */
    private ServerStandIn server;
    private ActivityController<SdkMainScreenActivity> screen;
    /** What the host's callback heard: "success ref", "failure ref" or "error message". */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ServerStandIn.start(0);
    }

    @After
    public void stopServer() {
        // Destroys a screen a test left open so its timers cannot run into the next test; a
        // finishing or nulled screen is skipped.
        if (screen != null && !screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void cardFormRefusesANumberThatFailsItsCheck() {
        open("AU-refused");
        // Differs from fillCard's accepted number only in its last digit, so the bank prefix still
        // matches and only the number's check can refuse it.
        typeCard("6037991234567890");
        click(AppId.cardPay);

        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(text(R.string.sdk_invalid_card), toast.getText().toString());
        // A refused number leaves the screen on the card form.
        assertEquals("payment_method", screen.get().getCurrentScreen());
    }

    @Test
    public void cancellingHandsBackTheCancelledResult() {
        open("AU-cancelled");
        // Back on the card form opens the options dialog, found by its class's canonical name as
        // tag.
        screen.get().onBackPressed();
        idle();
        DialogFragment confirm = (DialogFragment) screen.get().getFragmentManager()
                .findFragmentByTag(OptionsDialogFragment.class.getCanonicalName());
        // Cancel there ends the flow, which must reach the host as exactly one failure.
        confirm.getDialog().findViewById(AppId.cancelButton).performClick();
        idle();

        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("failure"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void theCardFormExpiresAfterTenMinutes() {
        open("AU-expired");
        // Nine minutes of looper time give no result; one more minute and a second pass ten
        // minutes and must end the form in a failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(outcomes.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));

        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("failure"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aPaymentBillingReportsUnpaidEndsAsFailed() {
        open("AU-unpaid");
        // The server was never told this authority is paid, so the receipt must show the failed
        // title.
        pay();

        assertEquals(text(R.string.sdk_receipt_failed_title), shown(AppId.receiptStatus));
        click(AppId.receiptActionButton);
        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("failure"));
    }

    @Test
    public void theReceiptOfAPaidPaymentShowsItsReference() {
        open("AU-paid");
        // Marked paid before paying, so the server's check succeeds.
        server.markPaid("AU-paid");
        pay();

        assertEquals(text(R.string.sdk_receipt_success_title), shown(AppId.receiptStatus));
        // The receipt shows the reference through AppUtils.formatNumber; the raw one comes from
        // the host callback below.
        String reference = shown(AppId.receiptReference);
        // the reference is copied, and shared as text beside the receipt's picture
        click(AppId.receiptReferenceLayout);
        String copied = ((ClipboardManager) screen.get().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        click(AppId.receiptShareLayout);
        Intent share = shadowOf(screen.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        click(AppId.receiptActionButton);
        assertEquals(1, outcomes.size());
        String[] outcome = outcomes.get(0).split(" ");
        assertEquals("success", outcome[0]);
        // The text "null" would mean the result bundle had no user_ref_num.
        assertNotEquals("null", outcome[1]);
        assertEquals(AppUtils.formatNumber(outcome[1]), reference);
        // The copied text ends with the raw reference, whatever precedes it.
        assertTrue(copied, copied.endsWith(outcome[1]));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The started intent is a chooser wrapping a SEND intent whose text is the raw reference.
        assertEquals(outcome[1], share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theExpiryPickerKeepsOneSpacingAfterAResume() {
        open("AU-resumed");
        click(AppId.cardExpiry);
        // Pausing and resuming with the picker open must not add a second item decoration to the
        // month list.
        screen.pause().resume();
        idle();
        DialogFragment picker = (DialogFragment) screen.get().getFragmentManager()
                .findFragmentByTag(DatePickerDialog.class.getCanonicalName());
        RecyclerView months = picker.getDialog().findViewById(AppId.monthList);
        assertEquals(1, months.getItemDecorationCount());
    }

    @Test
    public void repliesThatArriveAfterTheScreenClosesAreDropped() throws Exception {
        // the payment's answer
        open("AU-closed");
        fillCard();
        // Clicked without idling, so the payment request is still pending when the screen is
        // destroyed; settle then lets its answer arrive, and it must not reach the host.
        screen.get().findViewById(AppId.cardPay).performClick();
        screen.pause().stop().destroy();
        settle();
        // the session's answer, held back until the screen has closed
        CountDownLatch closed = new CountDownLatch(1);
        // Holds each request until the latch opens, then answers 500 with no body.
        HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", exchange -> {
            try {
                closed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        held.start();
        // Sends the next launch's requests to the holding server; the finally block restores the
        // main server's url.
        System.setProperty("sdk724.url", "http://127.0.0.1:" + held.getAddress().getPort() + "/");
        try {
            // launch, not open: the card form never appears while the session answer is held.
            launch("AU-closed-early");
            screen.pause().stop().destroy();
            // Nulled so stopServer does not destroy it a second time.
            screen = null;
            // Released only after the screen is gone, so the 500 reaches a closed flow.
            closed.countDown();
            settle();
        } finally {
            held.stop(0);
            System.setProperty("sdk724.url", server.url());
        }
        assertTrue(outcomes.isEmpty());
    }

    @Test
    public void answersMissingARequiredFieldAreNotTakenAsValid() throws Exception {
        String head = "{\"rc\":0,\"ds\":\"ok\",\"sm\":0,\"ti\":600,\"m\":\"card\",\"st\":\"ok\",";
        // An rd holding only t lacks required fields, so the response code must not stay 0.
        PaymentJsonHelper.parseSessionResponse(new JSONObject(head + "\"rd\":{\"t\":\"T-1\"}}"));
        assertNotEquals(0, AppContext.getInstance().getResponseCode());

        PaymentJsonHelper.parseStatusResponse(new JSONObject(head + "\"rd\":{\"mrn\":\"M-1\",\"urn\":\"U-1\"}}"));
        PaymentJsonHelper.parseStatusResponse(new JSONObject(head + "\"rd\":{\"mrn\":\"M-2\"}}"));
        assertEquals("M-2", StatusResponse.getInstance().getTransactionStatus().getMrn());
        // The second answer has no urn, so U-1 from the first must not carry over.
        assertNotEquals("U-1", StatusResponse.getInstance().getTransactionStatus().getUrn());
    }

    /** Opens the module for 250000 rials and waits for the card form. */
    private void open(String authority) {
        launch(authority);
        // payment_method is the card form's screen name.
        waitFor(() -> "payment_method".equals(screen.get().getCurrentScreen()));
    }

    private void launch(String authority) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentGateway gateway = PaymentGateway.getInstance();
        gateway.setActivity(host);
        PaymentGateway.PaymentRequest request = new PaymentGateway.PaymentRequest();
        request.setMobileNumber("09120001234");
        // the stand-in's terminal (terminalId of its data file)
        request.setMobilePaymentId("24017");
        request.setAuthority(authority);
        // Type 0 and 250000, in the "type|..." form.
        request.setAmount("0|250000");
        gateway.setRequest(request);
        gateway.setCallback(new PaymentGateway.PaymentCallback() {
            @Override
            public void onFailure(PaymentGateway.PaymentResult result) {
                outcomes.add("failure " + result.getReferenceId());
            }

            @Override
            public void onError(String message) {
                outcomes.add("error " + message);
            }

            @Override
            public void onSuccess(PaymentGateway.PaymentResult result) {
                outcomes.add("success " + result.getReferenceId());
            }
        });
        // start() fires the intent through the host, and Robolectric records it instead of opening
        // the screen.
        gateway.start();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SdkMainScreenActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(SdkMainScreenActivity.class, intent).setup();
    }

    /** A card of an accepted bank, its expiry picked, then Pay; waits for the receipt. */
    private void pay() {
        fillCard();
        click(AppId.cardPay);
        // Both conditions are needed, so a receipt screen whose status is still empty does not end
        // the wait.
        waitFor(() -> "receipt".equals(screen.get().getCurrentScreen()) && !shown(AppId.receiptStatus).isEmpty());
    }

    /** A card of an accepted bank with its expiry picked, CVV2 and PIN. */
    private void fillCard() {
        typeCard("6037991234567893");
        // Confirming the picker as it opens gives the form an expiry without scrolling its lists.
        click(AppId.cardExpiry);
        DialogFragment picker = (DialogFragment) screen.get().getFragmentManager()
                .findFragmentByTag(DatePickerDialog.class.getCanonicalName());
        picker.getDialog().findViewById(AppId.datePickerConfirm).performClick();
        idle();
        ((TextView) screen.get().findViewById(AppId.cardCvv2)).setText("123");
        ((TextView) screen.get().findViewById(AppId.cardPin)).setText("654321");
    }

    private void typeCard(String number) {
        ((TextView) screen.get().findViewById(AppId.cardNumber)).setText(number);
    }

    private void click(int id) {
        View view = screen.get().findViewById(id);
        view.performClick();
        idle();
    }

    private String shown(int id) {
        TextView view = screen.get().findViewById(id);
        // A view not yet inflated reads as empty, so waitFor can poll before the receipt exists.
        return view == null ? "" : view.getText().toString();
    }

    private String text(int id) {
        return screen.get().getString(id);
    }

    private void idle() {
        // Runs only tasks already due; unlike idleFor it does not move the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second and a half, time enough for the stand-in's answers. */
    private void settle() {
        // A fixed 1.5 s of wall time in 20 ms steps, for answers that change nothing on screen.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; answers come from the stand-in's thread. */
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
