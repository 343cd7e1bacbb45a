/*
 * Merges repeated prod() calls into a single run of the task on the view's next animation frame.
 * postOnAnimation is used from API 16 and plain post before that.
 */
package com.nd.sdp.ele.android.reader.core.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class ScrollerHelper {

    protected final Runnable mTask;
    protected final View mPoster;
    /**
     * Stays true from the first prod() until the posted runnable runs, so extra prods in between
     * post nothing. Three prods within one frame therefore run the task once.
     */
    protected boolean mPending;

    public ScrollerHelper(final View view, final Runnable task) {
        mPoster = view;
        mTask = task;
        mPending = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("NewApi")
    public void prod() {
        // A request already queued absorbs this call.
        if (!mPending) {
            mPending = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mPoster.postOnAnimation(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                @Override
                    public void run() {
                        // The flag is cleared before the task runs, so the task can call prod()
                        // again to schedule the following frame.
                        mPending = false;
                        mTask.run();
                    }

                });
            } else {
                mPoster.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        mPending = false;
                        mTask.run();
                    }

                });
            }
        }
    }
}
