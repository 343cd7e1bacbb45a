/*
 * Custom view that draws progress as a filled wedge. setProgress clamps the value to 0..100 and
 * invalidates, and onDraw then sweeps a proportional wedge inside the padded bounds with a partly
 * transparent white paint.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Round progress indicator: a pie that fills clockwise from the top as progress goes to max.
 */
public class ProgressPieView extends View {
    private static final int MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public ProgressPieView(Context context) {
        this(context, null);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(0xB0, 0xFF, 0xFF, 0xFF));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getMax() {
        return MAX;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped; for example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /** Makes the view a square of the given size in pixels. */
    public void setViewSize(int size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view without layout params yet gets new ones. Width and height are then set to size in
        // both cases.
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        }
        params.width = size;
        params.height = size;
        setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The arc starts at -90 degrees, the top, and sweeps clockwise. The float multiply keeps
        // fractions, so progress 33 sweeps 118.8 degrees, and useCenter true closes the arc into a
        // wedge.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, true, mPaint);
    }
}
