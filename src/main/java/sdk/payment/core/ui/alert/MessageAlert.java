/*
 * Builds a toast whose whole view is one padded text view: create() styles it once, the setters
 * change its text, typeface, gravity and duration, and show() wraps it in a new Toast on each
 * call.
 */
package sdk.payment.core.ui.alert;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The module's short notices, shown as a toast of one text view. A toast has no title, icon or
 * swipe, and the module asks for no vibration permission, so those settings change nothing.
 */
public class MessageAlert {

    private final Activity activity;
    private final TextView textView;
    private long duration;

    private MessageAlert(Activity activity) {
        this.activity = activity;
        textView = new TextView(activity);
        // 16 density-independent pixels in device pixels, e.g. 32 at density 2.0; Math.round keeps
        // fractional densities whole.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(0xEE212121);
        textView.setTextColor(0xFFFFFFFF);
    }

    public static MessageAlert create(Activity activity) {
        return new MessageAlert(activity);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public void setTitleTypeface(Typeface typeface) {
    }

    public void hideIcon() {
    }

    public void enableSwipeToDismiss(boolean enabled) {
    }

    public void enableVibration(boolean enabled) {
    }

    public void setContentGravity(int gravity) {
        textView.setGravity(gravity);
    }

    /** Up to 2 s gives a short toast, longer a long one. */
    public void setDuration(long durationMs) {
        duration = durationMs;
    }

    public void show() {
        // A new Toast on each call, but all of them share this one text view.
        Toast toast = new Toast(activity);
        toast.setView(textView);
        // A toast knows only short and long: 2000 ms or less, including the unset 0, is short, and
        // 2001 ms and up is long.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
