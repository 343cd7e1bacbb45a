/*
 * Coalesces repeated requests to run a task into a single posted run on a view. The first prod
 * schedules the task for the next animation frame, or on the view's message queue before Jelly
 * Bean, and later prods are ignored until that run starts. The pending flag is cleared before the
 * task runs, so the task can call prod again to schedule the next frame and keep a motion going
 * step by step.
 */
package com.nd.hy.android.reader.core.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 滚动器辅助类
 */
public class ScrollerHelper {
    /**
     * 投递到的目标视图
     */
    protected final View mPoster;
    /**
     * 任务
     */
    protected final Runnable mTask;
    /**
     * 是否处于等待中
     */
    protected boolean mPending;

    /**
     * @param poster 投递到的目标视图
     * @param task   任务
     */
    public ScrollerHelper(View poster, Runnable task) {
        mPoster = poster;
        mTask = task;
        mPending = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 执行生产-消耗过程,通常用来启动运动过程
     */
    @SuppressLint("NewApi")
    public void prod() {
        // Only one run is queued at a time, and extra calls before it fires are dropped: three
        // prods within one frame give one task run.
        if (!mPending) {
            mPending = true;
            // postOnAnimation exists only from API 16, which is why the lint check is suppressed
            // and older versions fall back to post.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mPoster.postOnAnimation(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // The flag is cleared before the task runs so the task itself can prod
                        // again and queue the next frame.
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
