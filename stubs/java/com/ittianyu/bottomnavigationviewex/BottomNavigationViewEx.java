// Stand-in for the BottomNavigationViewEx library (com.ittianyu), which no registry here serves:
// Material's BottomNavigationView with the few settings DashboardActivity makes, done through
// Material's own API.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Material has no switch for the label animation; the labels keep one size (setTextSize). */
    public void enableAnimation(boolean enable) {
    }

    /** Off: every item shows its label, not only the selected one. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
    }

    /** Off: the selected item's icon does not move sideways. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setTextVisibility(boolean visible) {
        setLabelVisibilityMode(visible ? LABEL_VISIBILITY_LABELED : LABEL_VISIBILITY_UNLABELED);
    }

    /** Icons are square; the width in dp sets their size. */
    public void setIconSize(float width, float height) {
        // The height argument is never read, unlike the library's method, which sets the icon's
        // width and height separately.
        setItemIconSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                getResources().getDisplayMetrics())));
    }

    /** In sp, for the labels of selected and other items alike. */
    public void setTextSize(float size) {
        setLabels((View) getMenuView(), size, null);
    }

    public void setTypeface(Typeface typeface) {
        setLabels((View) getMenuView(), 0, typeface);
    }

    private void setLabels(View view, float size, Typeface typeface) {
        if (view instanceof TextView) {
            if (size > 0) ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            if (typeface != null) ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                setLabels(((ViewGroup) view).getChildAt(i), size, typeface);
        }
    }
}
