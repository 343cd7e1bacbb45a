/*
 * Custom view that draws a light grey full ring, then a blue arc from the top going clockwise
 * whose sweep is proportional to mProgress.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A ring that fills clockwise with the download progress (0 to 100).
 */
public class CircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, so the ring keeps the same thickness on screens of any
        // density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Clamped to 0 to 100: 150 becomes 100 and -5 becomes 0; invalidate schedules the redraw.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the stroke is not clipped at the edges; the ring fits the
        // smaller side and sits at the top left of a non-square view.
        mOval.set(half, half, size - half, size - half);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x38, 0xad, 0xff));
        // Starting at -90 degrees puts the arc's start at the top; progress 25 gives a sweep of
        // 360 * 25 / 100 = 90 degrees, and the float 360f keeps the fraction from being cut by
        // integer division.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
