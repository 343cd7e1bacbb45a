/*
 * A `ProgressBar` that can animate toward a target percent through a `SmoothHandler`. The handler
 * is created only on the first `setSmoothPercent` call. From then on, every direct `setProgress`
 * also reports the new fraction to the handler. `getPercent` and `setPercent` convert between the
 * fraction and integer progress using the current max.
 */
package com.nd.sdp.ele.android.download.ui.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * A ProgressBar that provides smooth progress capabilities.
 */
public class SmoothProgressBar extends ProgressBar implements ISmoothTarget {

    /**
     * Null until the first smooth call, so progress set before then is not reported to any
     * handler.
     */
    private SmoothHandler smoothHandler;

    public SmoothProgressBar(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            // The handler receives this view only through a weak reference, so the handler alone
            // does not keep the bar reachable.
            smoothHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));
        }
        return smoothHandler;
    }

    @Override
    public float getPercent() {
        // For example, progress 30 with max 100 gives 0.3. With max 0, the float division yields
        // NaN or Infinity instead of throwing.
        return ((float) getProgress() / (float) getMax());
    }

    @Override
    public void setPercent(float percent) {
        // ceil 向上取整，使非零的percent不会被截断为0
        int progress = (int) Math.ceil(percent * getMax());
        // For example, 0.001 with max 100 gives ceil(0.1) = 1 rather than 0.
        setProgress(progress);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The new fraction is passed to the handler before the bar itself is updated.
        if (smoothHandler != null) {
            float percent = (float) progress / (float) getMax();
            smoothHandler.commitPercent(percent);
        }
        super.setProgress(progress);
    }

    @Override
    public void setSmoothPercent(float percent) {
        // Goes through the lazy getter, so this call is what first creates the handler.
        getSmoothHandler().loopSmooth(percent);
    }

    @Override
    public void setSmoothPercent(float percent, long animDuration) {
        getSmoothHandler().loopSmooth(percent, animDuration);
    }
}
