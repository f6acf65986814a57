/*
 * Shows the module version from DeviceInfo in an alert with one OK button.
 */
package app.ui.appinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import ir.dorrora.sdk724.utils.DeviceInfo;
import net.prinezo.student.R;

/**
 * The payment module's version.
 */
public class AppInfoDialog extends DialogFragment {

    public static AppInfoDialog newInstance() {
        return new AppInfoDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so pressing it only dismisses the dialog; the version
        // code fills the sdk_version string.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.sdk_version, DeviceInfo.getInstance().getVersionCode()))
                .setPositiveButton(R.string.sdk_ok, null)
                .create();
    }
}
