package app.ui.receipt;

import sdk.payment.core.model.TransactionDetail;

import ir.dorrora.sdk724.ui.mainscreen.MainScreenPresenterImpl;

/**
 * Reads everything from the TransactionDetail singleton and routes the final action to the main
 * screen presenter.
 */
public class ReceiptPresenterImpl implements ReceiptPresenter {

    private ReceiptView view;


    ReceiptPresenterImpl() {

    }

    @Override
    public void attachView(ReceiptView view) {
        // Attaching shows the details immediately, so the view's widgets must already be bound.
        this.view = view;
        // show transaction detail
        this.view.showDetails(TransactionDetail.getInstance());
    }

    /**
     * Share transaction refNumber
     */
    @Override
    public void onShareClicked() {
        // get transaction refNumber
        String refNumber = TransactionDetail.getInstance().getReference();

        // show payment refNumber for share
        view.showShareSheet(refNumber);

    }

    @Override
    public void detachView() {
        // Every detach clears the shared detail, including the one from onDestroyView.
        view = null;
        // clear transactionDetail
        TransactionDetail.getInstance().clear();
    }

    /**
     * Show message after share is confirmed
     */
    @Override
    public void onConfirmed() {
        // Share confirmation can arrive after detach, when view is null.
        if (view != null) {
            // show success message
            view.showMessage();
        }
    }

    /**
     * Finish payment flow
     */
    @Override
    public void onActionClicked() {
        // Finishes the payment for both successful and failed receipts.
        MainScreenPresenterImpl.getInstance().finishPayment();
    }

}
