/*
 * Presenter contract for the receipt screen: share tap, confirmed share and the main action
 * button.
 */
package app.ui.receipt;

import app.ui.base.Presenter;

public interface ReceiptPresenter extends Presenter<ReceiptView> {
    void onShareClicked();

    void onConfirmed();

    void onActionClicked();
}
