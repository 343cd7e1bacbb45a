/*
 * Draws a full background ring and, over it, a progress arc in the same oval. Each setter stores
 * its value and invalidates, so onDraw repaints with the new colour or progress.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * A ring with an arc over it showing progress 0..100, starting at 12 o'clock.
 */
public class RoundProgressView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private int mRoundColor = Color.LTGRAY;
    private int mRoundProgressColor = Color.WHITE;
    private int mProgress;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 2dp stroke; onDraw insets the oval by half of it.
        mPaint.setStrokeWidth(DisplayUtil.dip2px(context, 2));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setRoundColor(int color) {
        mRoundColor = color;
        invalidate();
    }

    public void setRoundProgressColor(int color) {
        mRoundProgressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view bounds, so its edges aren't
        // clipped.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(mRoundColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mRoundProgressColor);
        // The sweep is 3.6 degrees per point, starting from -90 (the top), so progress 25 sweeps
        // 90 degrees to 3 o'clock. Values aren't clamped: 150 draws a full ring and negatives
        // sweep counter-clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
