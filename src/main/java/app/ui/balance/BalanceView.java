package app.ui.balance;

import app.ui.base.BaseView;

/**
 * View side of the balance screen, which only needs to display an amount.
 */
public interface BalanceView extends BaseView {


    void showBalance(long balance);

}
