package app.ui.receipt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sdk.core.app.AppId;
import sdk.core.app.AppString;
import sdk.core.app.LayoutIds;
import sdk.payment.core.model.AppContext;
import sdk.payment.core.model.TransactionDetail;
import app.ui.base.BaseFragment;

import common.util.text.keyboard.KeyboardUtils;

import io.github.farhad.widget.ParsiAutoFitTextView;
import io.github.farhad.widget.ParsiButton;
import io.github.farhad.widget.ParsiTextView;

import ir.beigirad.zigzagview.ZigzagView;
import ir.dorrora.sdk724.utils.AppUtils;
import ir.dorrora.sdk724.utils.ClipboardHelper;
import ir.dorrora.sdk724.utils.MessageDialogHelper;
import ir.dorrora.sdk724.utils.ReceiptTextHelper;
import ir.dorrora.sdk724.utils.ShareHelper;
import ir.dorrora.sdk724.utils.ViewAnimationHelper;

/**
 * Receipt for the shared TransactionDetail. The presenter created in onResume pushes the details
 * immediately.
 */
public class ReceiptFragment extends BaseFragment implements ReceiptView {
    private ParsiAutoFitTextView statusText;
    private ParsiTextView detailText;
    private ParsiAutoFitTextView amountText;
    private ParsiAutoFitTextView referenceText;
    private ParsiAutoFitTextView maskedIdText;
    private ParsiAutoFitTextView idLabelText;
    private ParsiButton actionButton;
    private ZigzagView zigzag;
    private LinearLayout container;
    private ParsiAutoFitTextView dateText;
    private ReceiptPresenter presenter;


    /**
     * Instantiate {@link ReceiptFragment}
     *
     * @return {@link ReceiptFragment}
     */
    public static ReceiptFragment newInstance() {
        return new ReceiptFragment();
    }

    /**
     * Bind views
     */
    private void bindViews() {
        // get views
        container = view.findViewById(AppId.receiptContainer);
        zigzag = view.findViewById(AppId.receiptZigzag);
        statusText = view.findViewById(AppId.receiptStatus);
        detailText = view.findViewById(AppId.receiptDetail);
        amountText = view.findViewById(AppId.receiptAmount);
        referenceText = view.findViewById(AppId.receiptReference);
        maskedIdText = view.findViewById(AppId.receiptMaskedId);
        idLabelText = view.findViewById(AppId.receiptIdLabel);
        dateText = view.findViewById(AppId.receiptDate);
        // These two layouts only need click listeners, so they are not kept as fields.
        LinearLayout shareLayout = view.findViewById(AppId.receiptShareLayout);
        LinearLayout referenceLayout = view.findViewById(AppId.receiptReferenceLayout);
        actionButton = view.findViewById(AppId.receiptActionButton);

        // setup listeners
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null)
                    presenter.onShareClicked();
            }
        });
        referenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // copy to clip
                copyToClipboard(ReceiptTextHelper.buildReference(activity));
            }
        });

        // operation action listener
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null)
                    presenter.onActionClicked();
            }
        });
    }

    /**
     * Update transaction status
     *
     * @param transactionDetail transaction detail
     */
    private void updateStatus(TransactionDetail transactionDetail) {
        // get transaction status
        boolean success = transactionDetail.isSuccessful();

        // The status title and the action button label both follow isSuccessful.
        if (success) {
            // display success message
            statusText.setText(getString(AppString.receiptSuccessTitle));
            actionButton.setText(getString(AppString.receiptSuccessAction));
        } else {
            // display failed message
            statusText.setText(getString(AppString.receiptFailedTitle));
            actionButton.setText(getString(AppString.receiptFailedAction));
        }
    }

    /**
     * Update transaction detail message
     *
     * @param transactionDetail json response
     */
    private void updateDetail(TransactionDetail transactionDetail) {
        // check if transaction is success
        if (transactionDetail.isSuccessful()) {
            // add message to detail body
            detailText.setText(buildDetailText());
        } else {
            // show error message
            detailText.setText(transactionDetail.getErrorMessage());
        }
    }

    /**
     * Set amount on {@link #amountText}
     *
     * @param amount transaction amount
     */
    private void setAmount(String amount) {
        // amount arrives as the decimal string of a long from showDetails.
        amountText.setText(KeyboardUtils.formatAmount(amount));
    }

    /**
     * Setup {@link #referenceText} textview
     *
     * @param reference trackingToken
     */
    private void setReference(String reference) {
        // The reference is passed through formatNumber before display.
        referenceText.setText(AppUtils.formatNumber(reference));
    }

    /**
     * Build transaction detail message
     *
     * @return detail text
     */
    private String buildDetailText() {
        // build detail text
        return AppContext.getInstance().getSessionData().getMerchantName().trim() + "\r\n" + AppContext
                .getInstance().getSessionData().getMerchantAddress().trim();
    }

    /**
     * Update masked id
     *
     * @param transactionDetail json response
     */
    private void updateMaskedId(TransactionDetail transactionDetail) {
        // check if transaction method is card
        if (!TextUtils.isEmpty(transactionDetail.getCardNumber())) {
            // show masked card number
            idLabelText.setText(getString(AppString.cardNumberLabel));
            // A non-empty card number wins. The phone number is shown only when the card number is
            // empty.
            maskedIdText.setText(maskCardNumber(transactionDetail.getCardNumber()));
        } else {
            // show masked phone number
            idLabelText.setText(getString(AppString.phoneNumberLabel));
            maskedIdText.setText(maskPhoneNumber(transactionDetail.getPhoneNumber()));
        }
    }

    /**
     * Update date text
     *
     * @param transactionDetail transaction detail
     */
    private void updateDate(TransactionDetail transactionDetail) {
        // A successful transaction always shows paymentDate, even when empty. creationDate is the
        // fallback only for an unsuccessful one with no payment date, and "--" appears when both
        // are empty.
        if (transactionDetail.isSuccessful() || !TextUtils.isEmpty(transactionDetail.getPaymentDate()))
            dateText.setText(transactionDetail.getPaymentDate());
        else if (!TextUtils.isEmpty(transactionDetail.getCreationDate()))
            dateText.setText(transactionDetail.getCreationDate());
        else
            dateText.setText("--");
    }

    /**
     * Mask card number
     * 1234567890123456 = 1234-56**-****-3456
     *
     * @param cardNumber transaction card number
     * @return masked card number
     */
    private String maskCardNumber(String cardNumber) {

        // Null or empty input yields "--".
        if (!TextUtils.isEmpty(cardNumber)) {

            // Input already containing '*' is treated as masked and returned as is.
            if (cardNumber.contains("*"))
                return cardNumber;

            // Only exactly 16 characters are masked. Any other length yields "--".
            if (cardNumber.length() == 16) {

                String numberWithDash = insertDashes(cardNumber);
                // For "1234567890123456", the dashed form is "1234-5678-9012-3456" (19 chars).
                // substring(0, 7) is "1234-56" and substring(15) is "3456".
                return (numberWithDash.substring(0, 7) +
                        "**" + "-" + "****" + "-" +
                        numberWithDash.substring(15));
            }
        }

        return "--";
    }

    /**
     * Insert dashes to receive credit card number
     *
     * @param input input value
     * @return output formatted card number
     */
    private String insertDashes(String input) {
        // Puts a dash after every fourth character except the last, so there is no trailing dash.
        // Input must be non-empty, since the final charAt would throw. Here it is only called with
        // 16 characters.
        StringBuilder stringBuilder = new StringBuilder();

        int charsSinceDash = 0;
        char dash = '-';
        int index = 0;

        // add dash every four characters
        for (; index < input.length() - 1; index++) {
            stringBuilder.append(input.charAt(index));
            charsSinceDash++;
            if (charsSinceDash == 4) {
                stringBuilder.append(dash);
                charsSinceDash = 0;
            }

        }

        // add last character
        stringBuilder.append(input.charAt(index));
        return stringBuilder.toString();
    }

    /**
     * Mask phone number
     * 09120001234 = 0912***1234
     *
     * @param phoneNumber transaction phone number
     * @return masked phone number
     */
    private String maskPhoneNumber(String phoneNumber) {
        // Keeps the first 4 and last 4 of the 11 characters and replaces indices 4 to 6 with three
        // stars, so the length stays 11.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11)
            return (phoneNumber.substring(0, 4) +
                    "***" +
                    phoneNumber.substring(7));
        else
            return "--";
    }


    /**
     * Show transaction details
     *
     * @param transactionDetail response from transaction
     */
    @Override
    public void showDetails(TransactionDetail transactionDetail) {
        // Every field is filled before the container is animated in.
        updateStatus(transactionDetail);
        updateDetail(transactionDetail);
        setAmount(String.valueOf(transactionDetail.getAmount()));
        setReference(transactionDetail.getReference());
        updateMaskedId(transactionDetail);
        updateDate(transactionDetail);
        ViewAnimationHelper.showWithAnimation(activity, container);
    }

    /**
     * Show message for user after share
     */
    @Override
    public void showMessage() {
        MessageDialogHelper.showMessage(activity, getString(AppString.shareSuccessMessage), 7240L);
    }

    /**
     * Show share sheet with transaction refNumber
     *
     * @param refNumber transaction traceNo
     */
    @Override
    public void showShareSheet(String refNumber) {
        ShareHelper.getInstance().showShareDialog(activity, zigzag, getString(AppString.shareTitle), refNumber, new ShareHelper
                .ShareListener() {
            @Override
            public void onConfirm() {
                // notify presenter
                if (presenter != null) presenter.onConfirmed();
            }

            // Cancelling the share sheet needs no action.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Copy to clipboard and show message
     *
     * @param text text to copy
     */
    public void copyToClipboard(String text) {
        ClipboardHelper.copyToClipboard(activity, text);
        // The message follows the copy, so it appears only after the text is on the clipboard.
        MessageDialogHelper.showMessage(activity, getString(AppString.copiedMessage), 7240L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(LayoutIds.receiptFragment, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching also clears the shared TransactionDetail, through the presenter.
        super.onDestroyView();
        // detach presenter view
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // check if view attach to presenter
        if (presenter == null) {
            // bind views
            bindViews();
            // init presenter
            presenter = new ReceiptPresenterImpl();
            // attachView calls showDetails at once, so bindViews must run before it.
            presenter.attachView(this);
        }
    }
}
