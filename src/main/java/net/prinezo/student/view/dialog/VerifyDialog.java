/*
 * A yes/no confirmation dialog: the constructor builds a full-width, title-less window with a
 * transparent background, and chained setters fill the message and replace the button listeners.
 */
package net.prinezo.student.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import net.prinezo.student.R;
import net.prinezo.student.view.BaseTextView;

public class VerifyDialog extends BaseDialog {

    private BaseTextView messageView;
    private BaseTextView noButton;
    private BaseTextView yesButton;

    public VerifyDialog(Context context) {
        super(context);
        // Must precede setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent background lets the layout's own background show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        messageView = findViewById(R.id.message);
        noButton = findViewById(R.id.no);
        // Yes has no listener until setYesListener is called.
        yesButton = findViewById(R.id.yes);
        // By default No only dismisses; setNoListener replaces this, so a custom listener has to
        // dismiss the dialog itself.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    public VerifyDialog setMessage(int messageId) {
        messageView.setText(messageId);
        return this;
    }

    public VerifyDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public VerifyDialog setNoListener(View.OnClickListener listener) {
        noButton.setOnClickListener(listener);
        return this;
    }

    public VerifyDialog setYesListener(View.OnClickListener listener) {
        yesButton.setOnClickListener(listener);
        return this;
    }

}
