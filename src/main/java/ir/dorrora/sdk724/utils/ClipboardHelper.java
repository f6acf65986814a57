/*
 * Places plain text on the system clipboard under a fixed label. If the clipboard service is
 * missing or any exception occurs, the clipboard stays unchanged and nothing is reported to the
 * caller.
 */
package ir.dorrora.sdk724.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

    public static void copyToClipboard(Activity activity, String text) {

        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("724receipt", text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception ignored) {

        }

    }
}
