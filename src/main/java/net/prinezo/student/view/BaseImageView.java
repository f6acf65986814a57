/*
 * Image view that only forwards the inflation constructor to AppCompatImageView and adds no
 * behaviour.
 */
package net.prinezo.student.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * base image view
 * */

public class BaseImageView extends AppCompatImageView {

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
