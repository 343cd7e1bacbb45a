/*
 * Draws a white circle that grows from a given point until it covers the view, then fills the
 * whole view. startFromLocation animates the radius over 400 ms, redrawing on each frame, and
 * moves the state from 0 to 1 to 2. setToFinishedFrame jumps straight to 2. Each real state change
 * is reported to the listener, and onDraw paints nothing in state 0.
 */
package com.nd.sdp.android.common.res.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A background that fills the view with a circle growing from a start point.
 * States: 0 not started, 1 filling, 2 finished.
 */
public class RevealBackgroundView extends View {
    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_NOT_STARTED;
    private int startX;
    private int startY;
    private float currentRadius;
    private OnStateChangeListener onStateChangeListener;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.WHITE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    /** Starts the fill from location (x, y in this view). */
    public void startFromLocation(int[] location) {
        // The state changes before the animator starts, so a listener sees 1 at once; a second
        // call while already filling reports nothing new.
        changeState(STATE_FILL_STARTED);
        startX = location[0];
        startY = location[1];
        // The end radius is the view's diagonal (300×400 gives 500), which covers the view from
        // any start point inside it.
        ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stored for onDraw; invalidate requests the redraw that uses it.
                currentRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the last frame the listener receives 2.
                changeState(STATE_FINISHED);
            }
        });
        animator.start();
    }

    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
        invalidate();
    }

    /**
     * The same state twice is reported once, so setToFinishedFrame after the animation has ended
     * causes no second callback.
     */
    private void changeState(int state) {
        if (this.state != state) {
            this.state = state;
            if (onStateChangeListener != null) {
                onStateChangeListener.onStateChange(state);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once finished, a full rect is drawn, so the fill is exact whatever the last radius was.
        if (state == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else if (state == STATE_FILL_STARTED) {
            canvas.drawCircle(startX, startY, currentRadius, fillPaint);
        }
    }
}
