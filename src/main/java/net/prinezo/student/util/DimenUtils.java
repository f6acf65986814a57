/*
 * applyDimension scales dp by the display density, e.g. 50dp at density 2.0 gives 100 pixels, and
 * the result is then rounded to the nearest int.
 */
package net.prinezo.student.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts layout sizes given in dp into pixels for views built in code.
 */
public class DimenUtils {

    /**
     * Rounded the way layout dimensions are, so a view laid out as 50dp has exactly dpToPx(50).
     */
    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
