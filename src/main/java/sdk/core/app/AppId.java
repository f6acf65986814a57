/*
 * Maps short names to the view ids of the module's layouts, so screens and tests look views up
 * through one table rather than through R directly.
 */
package sdk.core.app;

import net.prinezo.student.R;

/**
 * View ids of the payment module's layouts.
 */
public final class AppId {
    /**
     * The main screen's frame: loading layer, scrolling content and header views.
     */
    public static final int loadingLayout = R.id.sdk_loading_layout;
    public static final int contentScroll = R.id.sdk_content_scroll;
    public static final int backButton = R.id.sdk_back_button;
    public static final int timerText = R.id.sdk_timer_text;
    public static final int headerLayout = R.id.sdk_header_layout;
    public static final int progressBar = R.id.sdk_progress_bar;
    public static final int infoContainer = R.id.sdk_info_container;
    public static final int mainContainer = R.id.sdk_main_container;
    public static final int extraContainer = R.id.sdk_extra_container;
    /**
     * Dialog buttons; PaymentModuleTest finds cancelButton inside the options dialog that a back
     * press opens.
     */
    public static final int restartButton = R.id.sdk_restart_button;
    public static final int cancelButton = R.id.sdk_cancel_button;
    public static final int confirmButton = R.id.sdk_confirm_button;
    public static final int balanceText = R.id.sdk_balance_text;
    public static final int balanceLayout = R.id.sdk_balance_layout;
    /**
     * The receipt's views; the tests read receiptStatus and receiptReference and click the share,
     * reference and action views.
     */
    public static final int receiptContainer = R.id.sdk_receipt_container;
    public static final int receiptZigzag = R.id.sdk_receipt_zigzag;
    public static final int receiptStatus = R.id.sdk_receipt_status;
    public static final int receiptDetail = R.id.sdk_receipt_detail;
    public static final int receiptAmount = R.id.sdk_receipt_amount;
    public static final int receiptReference = R.id.sdk_receipt_reference;
    public static final int receiptMaskedId = R.id.sdk_receipt_masked_id;
    public static final int receiptIdLabel = R.id.sdk_receipt_id_label;
    public static final int receiptDate = R.id.sdk_receipt_date;
    public static final int receiptShareLayout = R.id.sdk_receipt_share_layout;
    public static final int receiptReferenceLayout = R.id.sdk_receipt_reference_layout;
    public static final int receiptActionButton = R.id.sdk_receipt_action_button;
    /**
     * Views of the expiry picker dialog; the tests click datePickerConfirm and count monthList's
     * item decorations.
     */
    public static final int datePickerConfirm = R.id.sdk_date_picker_confirm;
    public static final int monthList = R.id.sdk_month_list;
    public static final int yearList = R.id.sdk_year_list;
    /**
     * The row of a number list, with its container and label.
     */
    public static final int numberItemContainer = R.id.sdk_number_item_container;
    public static final int numberItemLabel = R.id.sdk_number_item_label;
    public static final int aboutMerchant = R.id.sdk_about_merchant;
    public static final int aboutAmount = R.id.sdk_about_amount;
    /**
     * The card form; the tests type into cardNumber, cardCvv2 and cardPin, open the picker through
     * cardExpiry and submit with cardPay.
     */
    public static final int cardNumber = R.id.sdk_card_number;
    public static final int cardExpiry = R.id.sdk_card_expiry;
    public static final int cardCvv2 = R.id.sdk_card_cvv2;
    public static final int cardPin = R.id.sdk_card_pin;
    public static final int cardPay = R.id.sdk_card_pay;
}
