/*
 * Edit text that, after normal AppCompat inflation, sets its typeface from its XML typeface
 * attribute through TypefaceUtils.
 */
package net.prinezo.student.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import net.prinezo.student.util.TypefaceUtils;

/**
 * create edit text with predefined typeface as attribute
 * */

public class BaseEditText extends AppCompatEditText {

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyTextViewTypeface(this, attrs);
    }
}
