/*
 * Animates an ISmoothTarget's percent on the main looper. loopSmooth splits the distance to the
 * goal into equal steps, one every STEP_DELAY milliseconds. Each handled message advances one step
 * and schedules the next until the goal is reached or passed. commitPercent cancels a running
 * animation, and because the target is held weakly, a collected view ends the loop silently.
 */
package com.nd.sdp.ele.android.download.ui.views.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * Moves a target's percent towards the goal in small steps on the main thread.
 */
public class SmoothHandler extends Handler {

    /**
     * About one frame at 60 frames per second.
     */
    private static final int STEP_DELAY = 16;
    private static final long DEFAULT_DURATION = 300;

    private final WeakReference<ISmoothTarget> mTargetWeakRef;
    private float mAimPercent;
    private float mStep;

    public SmoothHandler(WeakReference<ISmoothTarget> targetWeakRef) {
        super(Looper.getMainLooper());
        mTargetWeakRef = targetWeakRef;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The percent was set directly: stop any animation there.
     */
    public void commitPercent(float percent) {
        // Drops the pending step, so the loop cannot overwrite the percent that was just set.
        removeMessages(0);
        mAimPercent = percent;
    }

    public void loopSmooth(float percent) {
        loopSmooth(percent, DEFAULT_DURATION);
    }

    public void loopSmooth(float percent, long duration) {
        ISmoothTarget target = mTargetWeakRef.get();
        if (target == null) {
            return;
        }
        // Clearing pending messages first keeps only one loop running when a new goal arrives
        // mid-animation.
        removeMessages(0);
        mAimPercent = percent;
        // The default 300 ms gives 300 / 16 = 18 steps; durations under 16 ms still give one step,
        // so the division below never divides by zero.
        long steps = Math.max(1, duration / STEP_DELAY);
        // For example, going from 20 to 56 in 18 steps moves 2 per message.
        mStep = (percent - target.getPercent()) / steps;
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        ISmoothTarget target = mTargetWeakRef.get();
        if (target == null) {
            return;
        }
        float current = target.getPercent();
        float next = current + mStep;
        // A zero step, or a step that would reach or pass the goal, snaps to the goal and stops,
        // so float rounding never leaves the target short of it or beyond it.
        if (mStep == 0 || (mStep > 0 && next >= mAimPercent) || (mStep < 0 && next <= mAimPercent)) {
            target.setPercent(mAimPercent);
            return;
        }
        target.setPercent(next);
        sendEmptyMessageDelayed(0, STEP_DELAY);
    }
}
