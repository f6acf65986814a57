/*
 * Receipt screen operations: show transaction details, the share message and the share sheet.
 */
package app.ui.receipt;

import sdk.payment.core.model.TransactionDetail;

import app.ui.base.BaseView;

public interface ReceiptView extends BaseView {

    void showDetails(TransactionDetail transactionDetail);

    void showMessage();

    void showShareSheet(String refNumber);
}
