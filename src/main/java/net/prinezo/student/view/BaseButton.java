/*
 * Button that, after normal AppCompat inflation, sets its typeface from its XML typeface attribute
 * through TypefaceUtils.
 */
package net.prinezo.student.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import net.prinezo.student.util.TypefaceUtils;

/**
 * create button with predefined typeface as attribute
 * */

public class BaseButton extends AppCompatButton {

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyTextViewTypeface(this, attrs);
    }
}
