/*
 * Builds a full-width dialog from a layout and wires each button's action once in the constructor.
 * The actions are: close, retry through the host BaseActivity, open the app's store page, or sign
 * out and restart the task at the splash screen. The show and enable methods only make the
 * optional views visible. Sign-out casts the context, so it must be the host Activity.
 */
package net.prinezo.student.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.iwgang.countdownview.CountdownView;

import net.prinezo.student.R;
import net.prinezo.student.activity.BaseActivity;
import net.prinezo.student.activity.SplashActivity;
import net.prinezo.student.model.DataManager;
import net.prinezo.student.view.BaseTextView;

/**
 * A message with a button that closes it. Callers may add a retry, update or sign-out button, or
 * a countdown to a restart they schedule themselves.
 */
public class MessageDialog extends BaseDialog {

    /**
     * All views are looked up once in the constructor; later setters change only their text or
     * visibility.
     */
    private BaseTextView titleView, messageView, button, retryButton, updateButton, signOutButton;
    private CountdownView countdownView;

    public MessageDialog(Context context) {
        super(context);

        // The title feature must be turned off before setContentView, or Android throws once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // A transparent window background lets the layout's own shape and margins show instead
            // of the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        button = findViewById(R.id.button);
        retryButton = findViewById(R.id.retry);
        updateButton = findViewById(R.id.update);
        signOutButton = findViewById(R.id.sign_out);
        countdownView = findViewById(R.id.count_down);

        // Closing only dismisses the dialog; no callback reports which button was used.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The host loads its content again; only BaseActivity hosts know how.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With any other context, the retry button only dismisses the dialog.
                if (context instanceof BaseActivity)
                    ((BaseActivity) context).loadData();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this package name; this button leaves the dialog open.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
        });
        // Local data is cleared and the app starts again from the splash screen.
        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DataManager.signOut();
                Intent intent = new Intent(context, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back
                // cannot return to the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * 0 hides the title.
     */
    public void setTitleResource(int resource) {
        if (resource == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(resource);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Shows or hides the button that closes the dialog.
     */
    public void setButtonVisibility(int visibility) {
        // Takes a View visibility constant such as View.GONE.
        button.setVisibility(visibility);
    }

    public void showRetryButton() {
        retryButton.setVisibility(View.VISIBLE);
    }

    public void enableUpdate() {
        updateButton.setVisibility(View.VISIBLE);
    }

    public void enableSignOut() {
        signOutButton.setVisibility(View.VISIBLE);
    }

    public void showCountdown() {
        // Sets visibility only; nothing counts down until setCountdownDuration starts the view.
        countdownView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the countdown shown by showCountdown from the given milliseconds.
     */
    public void setCountdownDuration(long millis) {
        countdownView.start(millis);
    }
}
