/*
 * Counts whole seconds down on the Handler's thread, reporting each remaining value and its clock
 * text to TimerChange once per second, aligned to whole seconds of uptime. The state moves from
 * idle to running on start; pause and stop only change the state, and any tick already posted sees
 * it and does not reschedule. Resume and start clear any pending tick and run one immediately.
 */
package com.nd.hy.android.problem.extras.timer;

import android.os.Handler;
import android.os.SystemClock;

import com.nd.sdp.imapp.fix.Hack;

public class CountDownTimer {

    private long mSrcSecond;
    /**
     * Starts at 0 (TIMER_IDLE) until start is called; getState exposes this value.
     */
    private int mState;
    private static final int TIMER_IDLE = 0;
    private static final int TIMER_RUNNING = 1;
    private static final int TIMER_PAUSE = 2;
    private static final int TIMER_STOP = 3;
    private Handler mStepTimeHandler = new Handler();
    private TimerChange mTimerChange;

    public CountDownTimer(TimerChange timerChange) {
        this.mTimerChange = timerChange;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Splits seconds into clock text, e.g. 3725 gives "01:02:05" and 125 gives "02:05"; hours are
     * capped at 99, so 360000 gives "99:00:00".
     */
    private String getTimeCount(long src) {
        int s = (int) (src % 60L);
        int m = (int) (src / 60 % 60L);
        int h = (int) (src / 3600);
        return h <= 0 ? String.format("%02d:%02d", m, s)
                : h < 100 ? String.format("%02d:%02d:%02d", h, m, s)
                : String.format("%02d:%02d:%02d", 99, m, s);
    }

    private Runnable mTicker = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            if (mState == TIMER_RUNNING) {
                // After 0 has been reported the count becomes -1, so this tick stops the timer
                // without a further report.
                if (mSrcSecond < 0) {
                    mState = TIMER_STOP;
                    mSrcSecond = 0;
                } else {
                    if (mTimerChange != null) {
                        mTimerChange.timeout(mSrcSecond, getTimeCount(mSrcSecond));
                    }
                    mSrcSecond--;
                    // schedule the next tick on the next whole second
                    final long start = SystemClock.uptimeMillis();
                    // Rounds up to the next whole second, e.g. start 12345 gives 13000, and start
                    // 13000 gives 14000.
                    long next = start + (1000 - start % 1000);
                    mStepTimeHandler.postAtTime(mTicker, next);
                }
            }
        }
    };


    public int getState() {
        return mState;
    }

    /**
     * The pending tick is not removed; when it runs it sees the paused state and does nothing.
     */
    public void pause() {
        if (mState == TIMER_RUNNING) {
            mState = TIMER_PAUSE;
        }
    }

    public void resume() {
        if (mState == TIMER_PAUSE) {
            mState = TIMER_RUNNING;
            // Removing the pending tick first prevents two tick chains running at once.
            mStepTimeHandler.removeCallbacks(mTicker);
            mTicker.run();
        }
    }

    /**
     * Restarts from any state and reports remainSecond immediately.
     */
    public void start(long remainSecond, long todo) {
        mSrcSecond = remainSecond;
        mState = TIMER_RUNNING;
        mStepTimeHandler.removeCallbacks(mTicker);
        mTicker.run();
    }

    public void stop() {
        mState = TIMER_STOP;
        mSrcSecond = 0;
    }
}
