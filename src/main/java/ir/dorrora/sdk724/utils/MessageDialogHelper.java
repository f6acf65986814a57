package ir.dorrora.sdk724.utils;

import android.app.Activity;
import android.view.Gravity;

import sdk.payment.core.ui.alert.MessageAlert;
import font.loader.util.config.FontManager;

public class MessageDialogHelper {

    /**
     * The duration is how long the alert stays on screen, in ms. The icon is hidden and text is
     * start-aligned.
     */
    public static void showMessage(Activity activity, String message, long duration) {
        MessageAlert dialog = MessageAlert.create(activity);
        dialog.setText(message);
        dialog.setTextTypeface(FontManager.getInstance().getRegularTypeface());
        dialog.setTitleTypeface(FontManager.getInstance().getBoldTypeface());
        dialog.hideIcon();
        dialog.enableSwipeToDismiss(true);
        dialog.enableVibration(true);
        dialog.setContentGravity(Gravity.START);
        dialog.setDuration(duration);
        dialog.show();
    }
}
