/*
 * Base for the app's dialogs that keeps the Context it was built with and only shows itself while
 * that Context, cast to Activity, is not finishing.
 */
package net.prinezo.student.view.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        if (!((Activity) context).isFinishing())
            super.show();
    }
}
