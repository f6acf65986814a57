/*
 * Feeds the session balance to the view on attach. On a balance tap it records a new request id as
 * the choice, saves empty transaction info under the session's transaction id, and asks the main
 * screen presenter to retry the payment.
 */
package app.ui.balance;

import android.text.TextUtils;

import sdk.payment.core.model.AppContext;
import sdk.payment.core.model.PaymentChoice;

import ir.dorrora.sdk724.ui.mainscreen.MainScreenPresenterImpl;
import ir.dorrora.sdk724.utils.PaymentJsonHelper;
import ir.dorrora.sdk724.utils.RequestIdGenerator;

public class BalancePresenterImpl implements BalancePresenter {

    private BalanceView view;


    @Override
    public void attachView(BalanceView view) {
        this.view = view;
        String balance = AppContext.getInstance().getSessionData().getBalance();

        // check if balance is available
        if (!TextUtils.isEmpty(balance) && !balance.equalsIgnoreCase("NA")) {
            // Only reached when the balance is non-empty and not NA in any letter case; the rest
            // is parsed as a long.
            this.view.showBalance(Long.parseLong(balance));
        }

    }

    /**
     * Handle click on balance
     */
    @Override
    public void onBalanceClicked() {
        // track event
        PaymentChoice.getInstance().setChoice(RequestIdGenerator.generate());
        // reset stored transaction info
        PaymentJsonHelper.saveTransactionInfo("", AppContext.getInstance().getSessionData().getTransactionId());
        // back to payment action
        MainScreenPresenterImpl.getInstance().retryPayment();
    }

    @Override
    public void detachView() {
        view = null;
    }
}
