/*
 * Runs a timed falling-petal effect inside a RelativeLayout. The constructor records the layout
 * size on its first pre-draw pass and adds a zero-size SurfaceView placeholder. fallLift keeps the
 * PetalInfo and calls getLift either right away or, while the size is still 0x0, once after 100 ms
 * through DelayFallLift. getLift swaps in a new PetalView sized to the layout and arms
 * OverLiftRunnable for 4000 ms. That runnable stops new petals, and when the petal thread reports
 * it has finished, RemovePetalViewRunnable is posted to take the view out and reset mFlag.
 */
package com.nd.android.flower.lift;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public final class Lift
{
    /**
     * 1 means no PetalView has been added yet, or the last one was removed; getLift sets it to 0
     * and RemovePetalViewRunnable sets it back to 1.
     */
    private int mFlag = 1;
    // 花瓣View
    private PetalView mPetalView = null;
    private PetalView.OnPetalThread mOnPetalThread;
    private int mWidth;
    private int mHeight;

    private boolean hasMeasured = false;

    /**
     * Placeholder added with 0x0 layout params by the constructor and removed by getLift's first
     * branch.
     */
    SurfaceView tempView = null;

    private PetalInfo mLiftPetal;

    private RelativeLayout mRelativeLayout;

    private OverLiftRunnable mOverLiftRunnable;

    private RemovePetalViewRunnable mRemovePetalViewRunnable;

    private DelayFallLift mDelayFallLift;

    private static final int SLEEP_TIME = 4000;

    public Lift(Activity activity, RelativeLayout layout)
    {
        mRelativeLayout = layout;
        // The size is captured only on the first pre-draw pass, so later size changes are not
        // picked up; returning true lets every draw go ahead.
        mRelativeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!hasMeasured) {
                    mWidth = mRelativeLayout.getWidth();
                    mHeight = mRelativeLayout.getHeight();
                    hasMeasured = true;
                }
                return true;
            }
        });
        tempView = new SurfaceView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        mRelativeLayout.addView(tempView, layoutParams);

        mOverLiftRunnable = new OverLiftRunnable();
        mRemovePetalViewRunnable = new RemovePetalViewRunnable();
        mDelayFallLift = new DelayFallLift(activity);
    }

    /**
     * Cancels a pending OverLiftRunnable; any exception is only logged.
     */
    public void destroy()
    {
        try
        {
            if(mRelativeLayout != null && mOverLiftRunnable != null)
            {
                mRelativeLayout.removeCallbacks(mOverLiftRunnable);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void fallLift(Context context, PetalInfo petalInfo)
    {
        if(petalInfo == null)
        {
            return;
        }
        mLiftPetal = petalInfo;
        // Both 0 means the pre-draw listener has not run yet. Removing a pending retry first keeps
        // repeated calls to a single retry, which then uses the latest mLiftPetal. The retry calls
        // getLift directly and does not check the size again.
        if(mWidth == 0 && mHeight == 0)
        {
            //防止未进行measure
            mRelativeLayout.removeCallbacks(mDelayFallLift);
            mRelativeLayout.postDelayed(mDelayFallLift, 100);
        }
        else
        {
            getLift(context, petalInfo);
        }
    }

    private class DelayFallLift implements Runnable
    {
        /**
         * Holds the constructor's Activity weakly; once it is collected, get() yields null and
         * getLift returns at once. The Context given to fallLift is not used on this path.
         */
        private WeakReference<Context> mWeakContext;

        public DelayFallLift(Context context)
        {
            mWeakContext = new WeakReference<Context>(context);
        }

        @Override
        public void run()
        {
            getLift(mWeakContext.get(), mLiftPetal);
        }
    }

    /**
     * 天女散花
     */
    public void getLift(Context context, PetalInfo petalInfo)
    {
        if(context == null || petalInfo == null)
        {
            return;
        }
        //利用屏幕的宽和高来定为播动画surfaceView的大小
        if(mFlag == 1)
        {
            mFlag = 0;
            mRelativeLayout.removeView(tempView);
            mPetalView = new PetalView(context, mWidth, mHeight, petalInfo);
            mRelativeLayout.addView(mPetalView);
            // After 4000 ms OverLiftRunnable stops new petals; petals already falling finish
            // before the view is removed.
            mRelativeLayout.postDelayed(mOverLiftRunnable, SLEEP_TIME);
        }
        else
        {
            // Cancelling both pending tasks keeps an older timer from ending the new shower early,
            // and keeps an older removal from taking the new mPetalView off the layout.
            mRelativeLayout.removeCallbacks(mOverLiftRunnable);
            //防止未走完runnable，又多次调用getLift
            mRelativeLayout.removeCallbacks(mRemovePetalViewRunnable);
            mRelativeLayout.removeView(mPetalView);
            mFlag = 0;
            mPetalView = new PetalView(context, mWidth, mHeight, petalInfo);
            mRelativeLayout.addView(mPetalView);
            mRelativeLayout.postDelayed(mOverLiftRunnable, SLEEP_TIME);
        }
    }

    public void setOnPetalThread(PetalView.OnPetalThread onPetalThread)
    {
        mOnPetalThread = onPetalThread;
    }

    private class OverLiftRunnable implements Runnable
    {
        @Override
        public void run()
        {
            if(mPetalView.mPetalThread != null)
            {
                // The listener is installed before setIsLife(false), so it is in place before the
                // thread can see the flag, empty its list and exit. onThreadOver runs on the petal
                // thread, so the view removal is posted back to the layout's thread, while the
                // outer listener is called on the petal thread.
                mPetalView.mPetalThread.setOnPetalThread(new PetalView.OnPetalThread()
                {
                    @Override
                    public void onThreadOver(PetalView.PetalThread petalThread)
                    {
                        mRelativeLayout.post(mRemovePetalViewRunnable);
                        if(mOnPetalThread != null)
                        {
                            mOnPetalThread.onThreadOver(petalThread);
                        }
                    }
                });
                mPetalView.mPetalThread.setIsLife(false);
            }
        }
    }

    private class RemovePetalViewRunnable implements Runnable
    {
        @Override
        public void run()
        {
            if(mPetalView != null)
            {
                // Taking the view out of the layout ends its surface, and
                // PetalView.surfaceDestroyed then stops its threads and clears its PetalSet.
                mRelativeLayout.removeView(mPetalView);
                // 由于直接走完runnable未必已经停止view里面的线程，不能直接置1，在thread回调里面置1
                mFlag = 1;
            }
        }
    }

}
