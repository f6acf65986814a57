/*
 * Screen actions the presenter drives on the activity: fragment and dialog display, loading and
 * content visibility, the payment and session timers, closing, and a screen-name query that the
 * presenter branches on.
 */
package ir.dorrora.sdk724.ui.mainscreen;

import app.ui.base.BaseView;

public interface MainScreenView extends BaseView {

    void showFailureMessage();

    void showInfoFragment();

    void showAppInfoDialog();

    void showError(String errorMessage);

    void showReceipt();

    void closeActivity();

    void startSessionTimer();

    void showPaymentMethod();

    void showPaymentError();

    void showCancelConfirm();

    void showPaymentFragment();

    void showConfirmDialog();

    void showContent();

    void openReceipt();

    void startPaymentTimer();

    String getCurrentScreen();

    void showTimeoutWarning();

    void showLoadingScreen();

    void showNotice();

    void showMessage(String message);

    void resetToLoading();
}
