/*
 * Clickable and long-clickable view that draws a clockwise arc from the top, with a sweep of
 * progress over max. Progress and max are guarded by the object's lock and repaint through
 * postInvalidate, so the setters can be called off the UI thread. Progress is kept within 0 to
 * max.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A round button that draws a progress ring (progress out of max) over its background.
 */
public class RoundProgressButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;
    private int mRingColor = Color.parseColor("#38ADFF");
    private float mRingWidth;

    public RoundProgressButton(Context context) {
        this(context, null);
    }

    public RoundProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Ring thickness of 3 dp converted to pixels.
        mRingWidth = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        setClickable(true);
        setLongClickable(true);
    }

    public synchronized int getMax() {
        return mMax;
    }

    /**
     * Lowering max pulls progress down with it, so the ratio never exceeds 1. A max of 0 is
     * allowed and hides the ring.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        mMax = max;
        if (mProgress > max) {
            mProgress = max;
        }
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /**
     * Clamped to 0..max; may be called from any thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > mMax) {
            progress = mMax;
        }
        mProgress = progress;
        postInvalidate();
    }

    public void setRingColor(int color) {
        mRingColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn at zero progress or zero max, which also avoids dividing by zero.
        if (mMax <= 0 || mProgress <= 0) {
            return;
        }
        float half = mRingWidth / 2;
        // A stroke is centred on the oval's edge, so insetting by half the stroke keeps the whole
        // ring inside the view.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(mRingColor);
        // Starts at -90 degrees, the top. Progress 25 of 100 sweeps 90 degrees, ending at the
        // right side.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
