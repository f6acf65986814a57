package app.ui.balance;

import app.ui.base.Presenter;

/**
 * Presenter contract for the balance screen, adding a balance-tap handler.
 */
public interface BalancePresenter extends Presenter<BalanceView> {

    void onBalanceClicked();

}
