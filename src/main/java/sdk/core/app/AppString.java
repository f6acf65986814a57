/*
 * Gathers the module's string resource ids under short names, so code and tests read texts through
 * one table.
 */
package sdk.core.app;

import net.prinezo.student.R;

/**
 * Texts of the payment module.
 */
public final class AppString {
    public static final int timerFormat = R.string.sdk_timer_format;
    public static final int noConnection = R.string.sdk_no_connection;
    public static final int loadingBackWarning = R.string.sdk_loading_back_warning;
    public static final int failureMessage = R.string.sdk_failure_message;
    public static final int paymentError = R.string.sdk_payment_error;
    /**
     * Receipt texts come as a title and an action label for success and for failure; the tests
     * compare the shown status with the two titles.
     */
    public static final int receiptSuccessTitle = R.string.sdk_receipt_success_title;
    public static final int receiptSuccessAction = R.string.sdk_receipt_success_action;
    public static final int receiptFailedTitle = R.string.sdk_receipt_failed_title;
    public static final int receiptFailedAction = R.string.sdk_receipt_failed_action;
    public static final int cardNumberLabel = R.string.sdk_card_number_label;
    public static final int phoneNumberLabel = R.string.sdk_phone_number_label;
    /**
     * Notices for sharing and copying the receipt's reference.
     */
    public static final int shareSuccessMessage = R.string.sdk_share_success;
    public static final int shareTitle = R.string.sdk_share_title;
    public static final int copiedMessage = R.string.sdk_copied;
}
