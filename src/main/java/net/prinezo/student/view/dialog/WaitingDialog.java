/*
 * Abstract spinner dialog that subclasses show while a request runs. Back and outside touches do
 * not close it, so apart from calling dismiss() its only exit is the cancel button, which calls
 * the subclass's onCancel. The loading view spins from construction until dismiss() cancels the
 * animation.
 */
package net.prinezo.student.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import net.prinezo.student.R;
import net.prinezo.student.view.BaseImageView;

public abstract class WaitingDialog extends BaseDialog {

    private BaseImageView cancelButton;

    protected WaitingDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_waiting);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        cancelButton = findViewById(R.id.cancel);
        View loadingLayout = findViewById(R.id.loading_layout);
        // -31104000 degrees over 86,400,000 ms is -360 degrees per second, so the view turns once
        // a second counter-clockwise at constant speed.
        if (loadingLayout != null)
            loadingLayout.animate().rotation(-31104000).setDuration(1000 * 60 * 60 * 24).setInterpolator(new LinearInterpolator()).start();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }

    /**
     * The day-long rotation stops with the dialog.
     */
    @Override
    public void dismiss() {
        View loadingLayout = findViewById(R.id.loading_layout);
        if (loadingLayout != null)
            loadingLayout.animate().cancel();
        super.dismiss();
    }

    /**
     * Returns this for chaining; View.GONE hides the button so onCancel cannot be triggered from
     * it.
     */
    public WaitingDialog setCancelVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
        return this;
    }

    public abstract void onCancel();
}
