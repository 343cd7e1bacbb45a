/*
 * A view that paints a filled circle growing from a given screen point until it covers the view,
 * then paints the whole rectangle. startFromLocation sets the centre and drives setCurrentRadius
 * through an ObjectAnimator; changeState moves mState from not started to fill started to finished
 * and tells the listener; onDraw picks what to paint from mState.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A background that reveals itself as a circle growing from a point.
 */
public class RevealBackgroundView extends View {
    /**
     * Before the fill starts, onDraw paints nothing.
     */
    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = STATE_NOT_STARTED;
    private int mCurrentRadius;
    private int mStartX;
    private int mStartY;
    private OnStateChangeListener mListener;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * location is in screen coordinates; subtracting the view's own screen position makes it
     * view-local, e.g. a point at (300, 500) on a view at (0, 200) gives centre (300, 300). Must
     * run after layout, since the width and height set the end radius.
     */
    public void startFromLocation(int[] location) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        mStartX = location[0] - own[0];
        mStartY = location[1] - own[1];
        changeState(STATE_FILL_STARTED);
        // The name "currentRadius" makes the animator call setCurrentRadius by reflection, so
        // renaming that method stops the animation. The end radius width + height is at least the
        // diagonal, so from any point inside, the circle reaches every corner.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "currentRadius", 0, getWidth() + getHeight());
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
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
     * Each animation frame redraws the view with the new radius.
     */
    public void setCurrentRadius(int radius) {
        mCurrentRadius = radius;
        invalidate();
    }

    private void changeState(int state) {
        // A repeated state is ignored, so the listener hears each change once.
        if (mState == state) {
            return;
        }
        mState = state;
        if (mListener != null) {
            mListener.onStateChange(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        } else if (mState == STATE_FILL_STARTED) {
            canvas.drawCircle(mStartX, mStartY, mCurrentRadius, mPaint);
        }
    }
}
