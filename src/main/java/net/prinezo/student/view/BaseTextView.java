/*
 * Text view with two constructors. The XML one applies the typeface attribute from attrs, and the
 * code-only one passes null attrs, so no per-view attribute set is read.
 */
package net.prinezo.student.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import net.prinezo.student.util.TypefaceUtils;

/**
 * create TextView with predefined typeface as attribute
 * */

public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context) {
        super(context);

        TypefaceUtils.applyTextViewTypeface(this, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceUtils.applyTextViewTypeface(this, attrs);
    }
}
