/*
 * Receives the payment outcome once the flow ends.
 */
package ir.dorrora.sdk724.ui.mainscreen;

import android.os.Bundle;

public interface ResultListener {

    /**
     * The Bundle holds result_code, result_message, merchant_ref_num, user_ref_num and
     * additional_data.
     */
    void onResult(Bundle resultBundle);

}
