/*
 * A single runnable on a main-looper handler drives the paging: schedule clears any pending run
 * and posts a new one only while mAttached is true, and each run posts itself again. Attaching,
 * changing the interval and lifting a finger all go through schedule, so the countdown restarts
 * from that moment.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * View pager that turns to the next page by itself every interval, wrapping to the first page
 * after the last. A touch holds it until the finger is lifted; it only runs while attached.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 3000L;

    /**
     * The main looper makes the runnable change pages on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval = DEFAULT_INTERVAL;
    private boolean mAttached;
    private boolean mTouching;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With one page or none, or while a finger is down, the turn is skipped but the timer
            // keeps going.
            if (adapter != null && adapter.getCount() > 1 && !mTouching) {
                int next = (getCurrentItem() + 1) % adapter.getCount();
                // Example: with 3 pages, from page 2 next is (2 + 1) % 3 = 0, which is set without
                // smooth scroll, so the pager jumps back instead of sliding across every page.
                setCurrentItem(next, next != 0);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the time between two page turns and restarts the count.
     */
    public void setInterval(long interval) {
        // Zero or negative values fall back to 3000 ms.
        mInterval = interval > 0 ? interval : DEFAULT_INTERVAL;
        schedule();
    }

    public long getInterval() {
        return mInterval;
    }

    private void schedule() {
        // Removing first keeps at most one run pending, so repeated calls never stack up turns.
        mHandler.removeCallbacks(mScrollTask);
        if (mAttached) {
            mHandler.postDelayed(mScrollTask, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Drops the pending run so a detached pager neither pages nor keeps the handler busy.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // Restarts the full interval from the lift, so a page is not turned right after the
            // user lets go.
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }
}
