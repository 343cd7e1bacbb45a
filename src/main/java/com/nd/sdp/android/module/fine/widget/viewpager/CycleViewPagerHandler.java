/*
 * Performs CycleViewPager's timed page advance: the pager's runnable sends WHEEL or WHEEL_WAIT,
 * and each message re-posts the runnable after the pager's interval, removing any pending post
 * first.
 */
package com.nd.sdp.android.module.fine.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 驱动CycleViewPager自动轮播的Handler
 */
public class CycleViewPagerHandler extends Handler {

    private Context mContext;
    private CycleViewPager mViewPager;
    private Runnable mRunnable;

    public CycleViewPagerHandler(Context context) {
        mContext = context;
    }

    /**
     * The pager and runnable given here are the ones handleMessage uses.
     */
    public CycleViewPagerHandler(Context context, CycleViewPager viewPager, Runnable mRunnable) {
        mContext = context;
        this.mViewPager = viewPager;
        this.mRunnable = mRunnable;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no pages neither branch runs and the runnable is not re-posted, so rotation stops.
        if (msg.what == CycleViewPager.WHEEL
                && mViewPager.getUriImageViews().size() != 0) {
            if (!mViewPager.isScrolling) {
                int max = mViewPager.getUriImageViews().size() + 1;
                // Advances one page with animation, wrapping by page count. With five pages (three
                // items in loop mode), page 3 goes to 4, the trailing copy, which the pager then
                // maps to page 1.
                int position = (mViewPager.getCurrentPostion() + 1) % mViewPager.getUriImageViews().size();
                mViewPager.getViewPager().setCurrentItem(position, true);
                if (position == max) { //当滑动到尾页时，再次滑动到第一页
                    mViewPager.getViewPager().setCurrentItem(1, false);
                }
            }
            // Counts the advance as a release so the next run waits a full interval.
            mViewPager.setReleaseTime(System.currentTimeMillis());
            removeCallbacks(mRunnable);
            postDelayed(mRunnable, mViewPager.getTime());
        } else if (msg.what == CycleViewPager.WHEEL_WAIT
                && mViewPager.getUriImageViews().size() != 0) {
            removeCallbacks(mRunnable);
            postDelayed(mRunnable, mViewPager.getTime());
        }
    }

}
