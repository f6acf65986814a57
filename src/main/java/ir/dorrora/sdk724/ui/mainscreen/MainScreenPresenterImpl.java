/*
 * Runs the payment screen as a single shared presenter. attachView fetches a session; a good
 * session opens the info and payment screens and starts the payment timer, and submitPayment sends
 * the payment. Session failures and every payment reply end on the receipt with the session timer
 * running. The view is held only between attachView and detachView, and network callbacks return
 * early once it is gone. The flags requestInProgress and resultReceived, with the view's screen
 * name, decide what timer expiry, back presses and resume do. deliverResult passes a Bundle to the
 * ResultListener, then clears the shared singletons and the instance.
 */
package ir.dorrora.sdk724.ui.mainscreen;

import android.os.Bundle;

import payment.sdk.core.gateway.PaymentGateway;
import sdk.core.app.model.SessionHolder;
import sdk.core.app.model.TransactionState;
import sdk.payment.core.model.AppContext;
import sdk.payment.core.model.HostRequest;
import sdk.payment.core.model.TransactionDetail;

import ir.dorrora.sdk724.data.SharedPrefsStore;
import ir.dorrora.sdk724.data.TransactionApi;
import ir.dorrora.sdk724.utils.FeatureFlags;
import ir.dorrora.sdk724.utils.NetworkChecker;
import ir.dorrora.sdk724.utils.PaymentJsonHelper;

import org.json.JSONObject;

public class MainScreenPresenterImpl implements MainScreenPresenter {

    /**
     * Lazily created by getInstance and set back to null by detachView and resetState, so the next
     * getInstance builds a fresh presenter whose flags start at false.
     */
    private static MainScreenPresenterImpl instance;
    private ResultListener resultListener;
    private MainScreenView view;
    /**
     * Set when a payment request goes out and cleared only by replacing the instance, so while it
     * stays set, later submitPayment calls on this instance do nothing.
     */
    private boolean requestInProgress = false;
    /**
     * Set once a receipt is reached; onResume then restarts the session timer instead of the
     * payment timer.
     */
    private boolean resultReceived = false;

    private MainScreenPresenterImpl() {
    }

    private void showConfirmIfNeeded() {
        if (AppContext.getInstance().getConfig().shouldConfirm()) {
            view.showConfirmDialog();
        }
    }

    /**
     * The current id must be stored before the amount is compared, so the next fetchSession can
     * tell whether the stored amount belongs to this transaction.
     */
    private void syncTransactionData() {
        storeCurrentId();
        restoreStoredAmount();
    }

    /**
     * Zeroes the stored amount when a different transaction id was saved earlier; if the stored id
     * is "NA", or matches the current id, the amount is kept.
     */
    private void resetStoredAmount() {
        String storedId = String.valueOf(SharedPrefsStore.getInstance().getString());
        if (!storedId.equals("NA") && !storedId.equals(HostRequest.getInstance().getCurrentId())) {
            SharedPrefsStore.getInstance().saveLong(0L);
        }
    }

    /**
     * Compares the stored long as text with the amount string; for example, a stored 0 against
     * amount "50000" differs, so 50000 is saved. A non-numeric amount makes Long.parseLong throw
     * NumberFormatException.
     */
    private void restoreStoredAmount() {
        String storedAmount = String.valueOf(SharedPrefsStore.getInstance().getLong());
        if (!storedAmount.equals(AppContext.getInstance().getAmount())) {
            SharedPrefsStore.getInstance().saveLong(Long.parseLong(AppContext.getInstance().getAmount()));
        }
    }

    private void storeCurrentId() {
        SharedPrefsStore.getInstance().saveString(HostRequest.getInstance().getCurrentId());
    }

    private void startPaymentFlow() {
        view.startPaymentTimer();
        view.showInfoFragment();
    }

    private void showPaymentScreens() {
        view.showPaymentFragment();
        if (FeatureFlags.isBalancePaymentEnabled()) {
            view.showPaymentMethod();
        }
    }

    /**
     * With no network only a notice is shown and no request is sent. Otherwise the flag is set
     * before the request, so a second tap during the call is ignored.
     */
    private void submitPayment() {
        if (NetworkChecker.isNetworkAvailable()) {
            if (!requestInProgress) {
                requestInProgress = true;
                // Clears the fragments and shows the loading layout, so getCurrentScreen reports
                // "loading" until showContent runs.
                view.resetToLoading();
                TransactionApi.getInstance().requestPayment(
                        PaymentJsonHelper.buildPaymentRequest(),
                        new TransactionApi.ApiCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // Success, failure and exception all end on the receipt, with the
                                // session timer running and resultReceived set; a reply after
                                // detachView is dropped.
                                if (view == null) return;
                                view.showContent();
                                // Any pending request is cancelled before the reply is parsed into
                                // the shared payment state.
                                TransactionApi.getInstance().cancelPending();
                                PaymentJsonHelper.parseStatusResponse(response);
                                PaymentJsonHelper.setPaymentResultState();
                                PaymentJsonHelper.setOperationResult();
                                view.startSessionTimer();
                                resultReceived = true;
                                view.showReceipt();
                            }

                            @Override
                            public void onFailure(String statusCode) {
                                if (view == null) return;
                                TransactionApi.getInstance().cancelPending();
                                PaymentJsonHelper.setFailureState(statusCode);
                                view.showContent();
                                view.startSessionTimer();
                                view.showReceipt();
                                resultReceived = true;
                            }

                            @Override
                            public void onException(String errorMessage) {
                                if (view == null) return;
                                TransactionApi.getInstance().cancelPending();
                                PaymentJsonHelper.setFailureState(errorMessage);
                                view.showContent();
                                view.startSessionTimer();
                                view.showReceipt();
                                resultReceived = true;
                            }
                        }
                );
            }
        } else {
            view.showNotice();
        }
    }

    /**
     * Order matters: the listener gets the Bundle first, then the activity closes, then resetState
     * wipes the data the Bundle was built from. If anything throws, for example with no listener
     * set, state is still reset and the activity is left open.
     */
    private void deliverResult() {
        try {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("result_code", TransactionDetail.getInstance().getResultCode());
            resultBundle.putString("result_message", TransactionDetail.getInstance().getResultMessage());
            resultBundle.putString("merchant_ref_num", TransactionDetail.getInstance().getMerchantRefNum());
            resultBundle.putString("user_ref_num", TransactionDetail.getInstance().getUserRefNum());
            resultBundle.putString("additional_data", TransactionDetail.getInstance().getAdditionalData());
            resultListener.onResult(resultBundle);
            if (view != null) {
                view.closeActivity();
            }
            resetState();
        } catch (Exception ex) {
            resetState();
        }
    }

    /**
     * Clears the listener, the transaction, app-context and session singletons and the gateway,
     * and drops the view and the static instance, so nothing from this payment carries over to the
     * next.
     */
    private void resetState() {
        resultListener = null;
        TransactionDetail.getInstance().clear();
        AppContext.getInstance().clear();
        SessionHolder.getInstance().clear();
        view = null;
        instance = null;
        PaymentGateway.getInstance().reset();
    }

    /**
     * Failure and exception replies show a generic payment error when a view is attached. A
     * successful null response is skipped.
     */
    private void verifyTransaction(JSONObject resultJson) {
        if (NetworkChecker.isNetworkAvailable()) {
            TransactionApi.getInstance().verifyPayment(
                    resultJson,
                    new TransactionApi.ApiCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (response != null) {
                                handleVerifyResponse(response);
                            }
                        }

                        @Override
                        public void onFailure(String statusCode) {
                            if (view != null) {
                                view.showPaymentError();
                            }
                        }

                        @Override
                        public void onException(String errorMessage) {
                            if (view != null) {
                                view.showPaymentError();
                            }
                        }
                    }
            );
        } else {
            view.showNotice();
        }
    }

    /**
     * A response code of 0 opens the payment flow in this order: save merchant info, sync id and
     * amount, optionally confirm, start the payment timer with the info fragment, then the payment
     * screens. Any other code goes straight to an error receipt.
     */
    private void handleInitResponse(JSONObject response) {
        PaymentJsonHelper.parseSessionResponse(response);
        if (AppContext.getInstance().getResponseCode() == 0) {
            PaymentJsonHelper.saveMerchantInfo();
            syncTransactionData();
            showConfirmIfNeeded();
            startPaymentFlow();
            showPaymentScreens();
        } else {
            PaymentJsonHelper.setReceiptErrorState();
            // Marks the result as received so resume and expiry treat this as the receipt stage.
            view.startSessionTimer();
            resultReceived = true;
            view.openReceipt();
        }
    }

    /**
     * The status is stored in TransactionState before branching. "Success" shows the
     * channelAdditionalData of the first deliveryChannels entry, "Fail" shows the errorDescription
     * of the first errors entry, and any other status shows the generic payment error.
     */
    private void handleVerifyResponse(JSONObject response) {
        try {
            if (response == null) {
                return;
            }
            TransactionState.getInstance().setStatus(response.getString("status"));
            if (TransactionState.getInstance().getStatus().equals("Success")) {
                // A missing key or empty array throws JSONException here and ends in the catch
                // block below without showing anything.
                JSONObject deliveryChannel = response.getJSONArray("deliveryChannels").getJSONObject(0);
                if (deliveryChannel != null) {
                    String message = response.getJSONArray("deliveryChannels")
                            .getJSONObject(0)
                            .getString("channelAdditionalData");
                    if (view != null) {
                        view.showMessage(message);
                    }
                } else if (view == null) {
                    return;
                } else {
                    view.showPaymentError();
                    return;
                }
            } else if (TransactionState.getInstance().getStatus().equals("Fail")) {
                JSONObject errorObject = response.getJSONArray("errors").getJSONObject(0);
                if (errorObject != null) {
                    String errorMessage = response.getJSONArray("errors")
                            .getJSONObject(0)
                            .getString("errorDescription");
                    if (view != null) {
                        view.showError(errorMessage);
                    }
                } else if (view == null) {
                    return;
                } else {
                    view.showPaymentError();
                    return;
                }
            } else if (view == null) {
                return;
            } else {
                view.showPaymentError();
                return;
            }
        } catch (Exception ex) {
            // a malformed response is ignored
        }
    }

    public static MainScreenPresenterImpl getInstance() {
        if (instance == null) {
            instance = new MainScreenPresenterImpl();
        }
        return instance;
    }

    /**
     * The stored amount is reset before the session request so a value left by another transaction
     * id is cleared first. With no network only a notice is shown and the loading screen is not
     * entered.
     */
    private void fetchSession() {
        if (NetworkChecker.isNetworkAvailable()) {
            view.showLoadingScreen();
            resetStoredAmount();
            TransactionApi.getInstance().requestSession(
                    PaymentJsonHelper.buildSessionRequest(),
                    new TransactionApi.ApiCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (view == null) return;
                            view.showContent();
                            handleInitResponse(response);
                        }

                        @Override
                        public void onFailure(String statusCode) {
                            if (view == null) return;
                            PaymentJsonHelper.setErrorState(statusCode);
                            // Session failures still produce a receipt, so they take the same
                            // result-received path as payment replies.
                            resultReceived = true;
                            view.startSessionTimer();
                            view.showContent();
                            view.openReceipt();
                        }

                        @Override
                        public void onException(String errorMessage) {
                            if (view == null) return;
                            PaymentJsonHelper.setErrorState(errorMessage);
                            resultReceived = true;
                            view.startSessionTimer();
                            view.showContent();
                            view.openReceipt();
                        }
                    }
            );
        } else {
            view.showNotice();
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * Clears the view so in-flight callbacks return early, and drops the static instance so the
     * next getInstance creates a new presenter.
     */
    @Override
    public void detachView() {
        view = null;
        instance = null;
    }

    /**
     * Resumes whichever timer matches the stage: the session timer once a result exists, otherwise
     * the payment timer. The activity cancels the countdown on pause, so this restarts it.
     */
    @Override
    public void onResume() {
        if (resultReceived) {
            if (view != null) {
                view.startSessionTimer();
            }
        } else if (view != null) {
            view.startPaymentTimer();
        }
    }

    /**
     * With no view, or on the receipt, the result is delivered as it stands. On "payment_method",
     * or on "loading" with no request sent, the state is first marked expired. On "loading" with a
     * request in flight, or any other screen, expiry is ignored and nothing is delivered.
     */
    @Override
    public void onTimerExpired() {
        if (view != null && !view.getCurrentScreen().equalsIgnoreCase("receipt")) {
            if (view.getCurrentScreen().equalsIgnoreCase("payment_method")
                    || (view.getCurrentScreen().equalsIgnoreCase("loading") && !requestInProgress)) {
                PaymentJsonHelper.setExpiredState();
            } else {
                return;
            }
        }
        deliverResult();
    }

    /**
     * The view must be attached, as getCurrentScreen is read without a null check. On
     * "payment_method" the cancel dialog opens, on "loading" a warning is shown, and on "receipt"
     * the result is delivered. Any other screen does nothing.
     */
    @Override
    public void onBackPressed() {
        String currentScreen = view.getCurrentScreen();
        switch (currentScreen) {
            case "payment_method":
                view.showCancelConfirm();
                return;
            case "loading":
                view.showTimeoutWarning();
                return;
            case "receipt":
                deliverResult();
                return;
            default:
                return;
        }
    }

    /**
     * Marks the transaction cancelled before delivering, so the Bundle carries the cancelled
     * result.
     */
    @Override
    public void onCancelConfirmed() {
        PaymentJsonHelper.setCancelledState();
        deliverResult();
    }

    /**
     * Reached when the confirm dialog is dismissed; the failure message shows only if the config
     * asks for it.
     */
    @Override
    public void onRetry() {
        if (AppContext.getInstance().getConfig().shouldShowFailure() && view != null) {
            view.showFailureMessage();
        }
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * Attaching starts the session request at once, so the view's views must already be bound.
     */
    @Override
    public void attachView(MainScreenView mainScreenView) {
        view = mainScreenView;
        fetchSession();
    }

    /**
     * Sends the result JSON for verification; the outcome is shown as a message or an error, not
     * delivered to the listener.
     */
    public void onTransactionResult(JSONObject resultJson) {
        verifyTransaction(resultJson);
    }

    public void onAppInfoRequested() {
        if (view != null) {
            view.showAppInfoDialog();
        }
    }

    public void startPayment() {
        submitPayment();
    }

    public void retryPayment() {
        submitPayment();
    }

    public void finishPayment() {
        deliverResult();
    }
}
