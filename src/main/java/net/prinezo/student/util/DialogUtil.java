/*
 * Shows simple cancelable message dialogs, from a string, a string resource or an ErrorType.
 * showErrorDialog maps each error kind to a message resource and adds a retry button only for lost
 * connectivity. Every method returns the dialog it showed, or null when no context was given.
 */
package net.prinezo.student.util;

import android.content.Context;

import app.model.ErrorType;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.view.dialog.MessageDialog;

public class DialogUtil {

    public static MessageDialog showDialogWithResource(Context context, int resource) {
        // The text is resolved through the application context in Main, not the passed context.
        // The passed context only hosts the dialog.
        return showDialog(context, Main.context.getString(resource));
    }

    public static MessageDialog showDialog(Context context, String text) {
        // Callers must handle a null return, which happens whenever the context is null.
        if (context == null)
            return null;

        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);
        // Title resource 0 is passed as the dialog's title resource.
        messageDialog.setTitleResource(0);
        messageDialog.setMessage(text);
        messageDialog.show();
        return messageDialog;
    }

    public static MessageDialog showErrorDialog(Context context, ErrorType type) {
        MessageDialog messageDialog = null;
        switch (type) {
            case ON_FAILURE:
                messageDialog = DialogUtil.showDialogWithResource(context, R.string.connecting_to_server_failed_try_again_later);
                break;
            case NULL_POINTER:
                messageDialog = DialogUtil.showDialogWithResource(context, R.string.null_response);
                break;
            case INTERNET_CONNECTION_FAILED:
                messageDialog = DialogUtil.showDialogWithResource(context, R.string.internet_connection_failed);
                // Guards against the null that showDialog returns for a null context.
                if (messageDialog != null)
                    messageDialog.showRetryButton();
                break;
            default:
                // Any ErrorType not listed above falls back to the generic unknown message.
                messageDialog = DialogUtil.showDialogWithResource(context, R.string.unknown);
                break;
        }
        return messageDialog;
    }

}
