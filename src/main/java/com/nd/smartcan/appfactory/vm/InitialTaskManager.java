/*
 * Tracks asynchronous start-up tasks and reports once whether all of them finished within a
 * five-second limit. acquire increments a counter and returns a random token that maps to the
 * component id and start time; releas removes that token and decrements the counter, waking the
 * waiter when it reaches zero. startCountdown reads the counter once: with none pending it reports
 * at once, otherwise a thread waits on mLock up to the limit. The counter, flags and listener are
 * guarded by mLock. Tasks should be acquired before startCountdown is called. A listener
 * registered after the report is called immediately with the stored result.
 */
package com.nd.smartcan.appfactory.vm;

import android.util.SparseArray;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Random;

/**
 * 启动初始化工作管理类
 */
public class InitialTaskManager {
    /**
     * Wait limit in milliseconds for startCountdown.
     */
    private final static long TIMEOUT = 5000;

    private Object mLock = new Object();
    private int mCount = 0;
    /**
     * Set once the countdown thread stops waiting; after that, releas ignores every token.
     */
    private boolean mTimeout = false;
    private SparseArray<InvokeInfo> mInvokeInfoSparseArray = new SparseArray<InvokeInfo>();
    private IInitailTaskListener mIInitailTaskListener;
    //倒计时是否完成
    private boolean mIsCountdownDone = false;
    //是否所有任务都被完成
    private boolean mIsAllDone = false;
    private Random mRandom = new Random(System.currentTimeMillis());

    private class InvokeInfo {
        String componentId;
        long beginTime;

        public InvokeInfo(String componentId, long beginTime) {
            this.componentId = componentId;
            this.beginTime = beginTime;
        }
    }

    /**
     * 初始化工作完成时的回调类
     */
    public interface IInitailTaskListener {
        /**
         * 完成通知回调
         *
         * @param yesOrNo 是否所有任务都被完成
         */
        void done(boolean yesOrNo);
    }

    /**
     * 设置初始化工作完成回调
     *
     * @param l {@link com.nd.smartcan.appfactory.vm.InitialTaskManager.IInitailTaskListener}
     */
    public void setInitialTaskListener(IInitailTaskListener l) {
        // Before the countdown ends, the listener is stored for countdownDone to call. Afterwards
        // it is called at once on the caller's thread with the saved result.
        synchronized (mLock) {
            if (!mIsCountdownDone) {
                mIInitailTaskListener = l;
                return;
            }
        }
        l.done(mIsAllDone);
    }

    /**
     * 登记一个异步初始化任务，计数器加一
     *
     * @param componentId 组件id
     * @return 释放时使用的令牌
     */
    public int acquire(String componentId) {
        synchronized (mLock) {
            // The counter is incremented under the lock so that the countdown thread's check and
            // wait see the change.
            mCount++;
        }
        int key = mRandom.nextInt();
        Logger.i(InitialTaskManager.class, componentId + " acquire signal : " + key);
        mInvokeInfoSparseArray.put(key, new InvokeInfo(componentId, System.currentTimeMillis()));
        return key;
    }

    /**
     * 各初始化工作完成后，释放计数器
     *
     * @param token
     */
    public void releas(int token) {
        // After the wait has ended, releases are ignored and the counter is not decremented.
        if (!mTimeout) {
            Logger.i(InitialTaskManager.class, "InitialTas " + token + " will being release");
            InvokeInfo info = mInvokeInfoSparseArray.get(token);
            logInVokeTime(info);
            mInvokeInfoSparseArray.delete(token);
            synchronized (mLock) {
                mCount--;
                // notify wakes the countdown thread from wait(TIMEOUT) as soon as the last task is
                // released.
                if (mCount == 0) {
                    mLock.notify();
                }
            }
        }
    }

    /**
     * 倒计时，如果超时还未完成，则强制回调
     */
    public void startCountdown() {
        // With nothing acquired, the listener is called right away on the caller's thread and no
        // thread is started.
        if (mCount == 0) {
            //说明没有需要等待的异步组件 直接触发回调
            countdownDone(true);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (mLock) {
                        if (mCount != 0) {
                            try {
                                // wait returns on notify or after 5000 ms, and mTimeout is set in
                                // both cases, so later releases are dropped.
                                mLock.wait(TIMEOUT);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mTimeout = true;
                        }
                    }
                    // Example: three tasks acquired and two released within five seconds leave the
                    // counter at 1, so the remaining component is logged and the listener receives
                    // false.
                    if (mCount != 0) {
                        //计数器不等于零，退出锁定，调用回调
                        logTimeoutComponent();
                        countdownDone(false);
                        return;
                    }
                    countdownDone(true);
                }
            }).start();
        }
    }

    /**
     * Entries still in the array belong to tasks that were never released; they are logged and
     * then dropped.
     */
    private void logTimeoutComponent() {
        for (int i = 0, size = mInvokeInfoSparseArray.size(); i < size; i++) {
            String componentId = mInvokeInfoSparseArray.valueAt(i).componentId;
            Logger.w(getClass(), "Component " + componentId + "'s initialize work timeout!!");
        }
        mInvokeInfoSparseArray.clear();
    }

    /**
     * 计数完成
     */
    private void countdownDone(boolean yesOrNo) {
        // The listener is read under the lock but called outside it, so its callback does not hold
        // mLock.
        IInitailTaskListener listener;
        synchronized (mLock) {
            mIsCountdownDone = true;
            mIsAllDone = yesOrNo;
            listener = mIInitailTaskListener;
        }
        if (listener != null) {
            listener.done(yesOrNo);
        }
    }

    private void logInVokeTime(InvokeInfo info) {
        if (info != null) {
            // Elapsed time runs from acquire to releas for this token.
            long takeTime = System.currentTimeMillis() - info.beginTime;
            Logger.w(InitialTaskManager.class, String.format("%s async initial task use %d ms", info.componentId, takeTime));
        } else {
            Logger.w(InitialTaskManager.class, "invokeInfo 为null");
        }
    }
}
