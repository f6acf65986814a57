package net.prinezo.student.util;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import net.prinezo.student.Main;
import net.prinezo.student.ThemeAttrs;

/**
 * this class consist functions to apply default typeface to TextVIew and other elements
 * this class applies on paint object for draw operations
 * make TextView objects more flexible with fonts
 * */

public class TypefaceUtils {

    /**
     * apply default typeface to paint object for draw operations
     */
    public static void applyPaintTypeface(Paint paint, AttributeSet attrs) {
        // attrs may be null, as BaseTextView passes, in which case the default index 0 applies.
        TypedArray a = Main.context.obtainStyledAttributes(attrs, ThemeAttrs.typefaceAttrs);

        final int typefaceIndex = a.getInt(0, 0);

        // Recycled right after the single read; only the int is kept.
        a.recycle();

        if (typefaceIndex == 0)
            paint.setTypeface(Main.getRegularFont());
        // 0 or any unknown index gives regular, 1 light, 2 medium, 3 bold.
        switch (typefaceIndex) {
            case 1:
                paint.setTypeface(Main.getLightFont());
                break;
            case 2:
                paint.setTypeface(Main.getMediumFont());
                break;
            case 3:
                paint.setTypeface(Main.getBoldFont());
                break;
            default:
                paint.setTypeface(Main.getRegularFont());
        }
    }

    /**
     * apply default typeface to TextView objects using typeface attribute
     */
    public static void applyTextViewTypeface(TextView tv, AttributeSet attrs) {

        // Same mapping as applyPaintTypeface: 0 or unknown is regular, 1 light, 2 medium, 3 bold.
        TypedArray a = Main.context.obtainStyledAttributes(attrs, ThemeAttrs.typefaceAttrs);

        final int typefaceIndex = a.getInt(0, 0);

        a.recycle();

        if (typefaceIndex == 0)
            tv.setTypeface(Main.getRegularFont());
        switch (typefaceIndex) {
            case 1:
                tv.setTypeface(Main.getLightFont());
                break;
            case 2:
                tv.setTypeface(Main.getMediumFont());
                break;
            case 3:
                tv.setTypeface(Main.getBoldFont());
                break;
            default:
                tv.setTypeface(Main.getRegularFont());
        }
    }
}
