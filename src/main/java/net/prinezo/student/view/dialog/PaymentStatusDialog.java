/*
 * Untitled dialog that shows a payment outcome as an image, a status line and a message; the
 * caller fills these through setters that each return the dialog, so calls can be chained before
 * show(). Back or an outside touch closes it.
 */
package net.prinezo.student.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import net.prinezo.student.R;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseTextView;

public class PaymentStatusDialog extends BaseDialog {

    private BaseImageView imageView;
    private BaseTextView statusMessageView, messageView;

    public PaymentStatusDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_status);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Views are looked up here, after setContentView, so the setters work on any instance once
        // it is constructed.
        imageView = findViewById(R.id.image);
        statusMessageView = findViewById(R.id.status_message);
        messageView = findViewById(R.id.message);
    }

    public PaymentStatusDialog setImage(int resource) {
        imageView.setImageResource(resource);
        return this;
    }

    public PaymentStatusDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Takes a string resource id, while setMessage takes the text itself.
     */
    public PaymentStatusDialog setStatusMessage(int resource) {
        statusMessageView.setText(resource);
        return this;
    }
}
