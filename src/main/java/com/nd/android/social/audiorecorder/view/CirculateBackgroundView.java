/*
 * Draws three expanding rings while running. A main-thread Runnable advances mPhase by 10 every 50
 * ms, wrapping at 100, and invalidates the view. onDraw turns the phase into three radii spaced 33
 * steps apart. startAnimation and endAnimation set mRunning and manage the posted tick, and
 * detaching from the window ends the animation. Taps reach the listener only while the animation
 * runs.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Circles spreading out from the centre while a voice clip plays.
 */
public class CirculateBackgroundView extends View {

    /**
     * Told of a tap while the animation runs; true consumes it.
     */
    public interface IOnAnimationClickListener {
        boolean onClick(CirculateBackgroundView view);
    }

    private static final int FRAME_MS = 50;
    private static final int SPEED = 10;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IOnAnimationClickListener mClickListener;
    private int mPhase;
    private boolean mRunning;

    /**
     * Re-posts itself each frame. The mRunning check stops a tick that was already queued when the
     * animation ended.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // With SPEED 10 the phase cycles 0, 10, …, 90. A ring grows from the centre to the
            // edge over 10 frames, about 500 ms.
            mPhase = (mPhase + SPEED) % 100;
            invalidate();
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(0x38, 0xad, 0xff));
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Runs until endAnimation.
     */
    public void startAnimation() {
        // Removing first stops a second start from running two tick chains at double speed.
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mHandler.post(mTick);
    }

    public void endAnimation() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        // Redraws so onDraw sees mRunning false and clears the rings.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up is offered. If the listener returns false, the event falls through to
        // normal View handling.
        if (event.getAction() == MotionEvent.ACTION_UP && mRunning && mClickListener != null
                && mClickListener.onClick(this)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler from posting ticks for a view that has left the window.
        endAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // Offsets of 0, 33 and 66 spread the rings. At phase 80 the fractions are 0.80, 0.13
            // and 0.46 of half the shorter side.
            float r = max * (((mPhase + i * 33) % 100) / 100f);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
        }
    }
}
