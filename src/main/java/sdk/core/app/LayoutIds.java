/*
 * Names the module's layout resources, one per screen, dialog or list row, for inflation through
 * one table.
 */
package sdk.core.app;

import net.prinezo.student.R;

/**
 * Layouts of the payment module.
 */
public final class LayoutIds {
    public static final int activityMain = R.layout.sdk_activity_main;
    public static final int optionsDialog = R.layout.sdk_options_dialog;
    public static final int balanceFragment = R.layout.sdk_balance_fragment;
    public static final int receiptFragment = R.layout.sdk_receipt_fragment;
    public static final int datePickerDialog = R.layout.sdk_date_picker_dialog;
    public static final int numberItem = R.layout.sdk_number_item;
    public static final int aboutFragment = R.layout.sdk_about_fragment;
    /**
     * Its fields are the card entries listed in AppId.
     */
    public static final int cardForm = R.layout.sdk_card_verification_fragment;
}
