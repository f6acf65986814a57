/*
 * Builds the receipt reference text as "label: reference", taking the label from the activity's
 * strings and the reference from the shared TransactionDetail instance.
 */
package ir.dorrora.sdk724.utils;

import android.app.Activity;

import net.prinezo.student.R;
import sdk.payment.core.model.TransactionDetail;

public class ReceiptTextHelper {

    /** The receipt's reference with its label, as it is copied. */
    public static String buildReference(Activity activity) {
        return activity.getString(R.string.sdk_reference_label) + ": " + TransactionDetail.getInstance().getReference();
    }
}
