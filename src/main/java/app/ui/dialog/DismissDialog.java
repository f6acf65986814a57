/*
 * Shows a confirmation message with an OK button and reports its dismissal to a listener.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import net.prinezo.student.R;

/**
 * A notice to acknowledge; the listener hears when it is dismissed, by its button or otherwise.
 */
public class DismissDialog extends DialogFragment {

    private DismissListener listener;

    public static DismissDialog newInstance(DismissListener listener) {
        DismissDialog dialog = new DismissDialog();
        // Only newInstance sets the listener; a dialog the framework recreates through the empty
        // constructor has none, which the null check in onDismiss allows.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.sdk_confirm_message)
                .setPositiveButton(R.string.sdk_ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs before the listener is told.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public interface DismissListener {
        void onDismissed();
    }
}
