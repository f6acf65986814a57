/*
 * Draws a 270-degree arc. While spinning and visible, each draw advances the arc's start by six
 * degrees and requests the next animation frame, so every frame schedules the one after it. Bar
 * width and colour can change at any time and trigger a redraw.
 */
package net.prinezo.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner drawn as an arc that turns around the view's centre while spinning.
 */
public class ProgressWheel extends View {

    private static final int ARC_LENGTH = 270;
    private static final int DEGREES_PER_FRAME = 6;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning = false;
    private int progress = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(4);
    }

    public void setBarWidth(int barWidth) {
        barPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    public void startSpinning() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the bar stays inside the view.
        float inset = barPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Starting at progress - 90 puts the arc's start at the top when progress is 0, because 0
        // degrees in drawArc points right.
        canvas.drawArc(bounds, progress - 90, ARC_LENGTH, false, barPaint);
        if (spinning && getVisibility() == VISIBLE) {
            // The angle wraps at 360. Once the view is hidden the loop stops, and only
            // startSpinning or another invalidate resumes it.
            progress = (progress + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
