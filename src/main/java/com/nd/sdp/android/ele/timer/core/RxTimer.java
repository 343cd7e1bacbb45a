/*
 * Counts seconds up or down from a base value and reports each tick to a listener on the Android
 * main thread, both as raw seconds and as an mm:ss or hh:mm:ss string. Callers configure it with
 * the chained setters, then call start. start can report the base value at once and then
 * subscribes to a one-second RxJava interval. The subscription is held in a CompositeSubscription
 * that each start call adds to, and destroy clears all of them and drops the listener.
 */
package com.nd.sdp.android.ele.timer.core;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxTimer {
    /**
     * Only DIRECTION_DOWN is checked in the tick handler, so any other direction value counts up.
     */
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    private static final String TAG = "RxTimer";

    /**
     * 状态改变的监听回调
     */
    public interface OnChangeListener {
        /**
         * 状态改变
         *
         * @param times 目前正数的秒数
         * @param text 转化后的时间字符串 xx:xx:xx
         */
        void onChange(long times, String text);
    }

    private CompositeSubscription mCompositeSubscription;

    /**
     * Starting value in seconds; start refuses to run when it is negative.
     */
    private long mBaseSecond;
    private int mDirection;
    /**
     * When true, start reports the base value before the first one-second tick.
     */
    private boolean mIsInvokeChangeOnStart;

    private OnChangeListener mOnChangeListener;

    public RxTimer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RxTimer create() {
        return new RxTimer();
    }

    /**
     * * 基准时间 小于0不支持
     *
     * @param mBaseSecond seconds
     * @return this
     */
    public RxTimer setBaseSecond(long mBaseSecond) {
        this.mBaseSecond = mBaseSecond;
        return this;
    }

    /**
     * 计算类型<br/>
     * <p><code>DIRECTION_UP</code>往上计算 <br/>
     * <p><code>DIRECTION_DOWN</code>往下计算<br/>
     * the mDirection: DIRECTION_UP, DIRECTION_DOWN
     *
     * @param direction direction
     * @return this
     */
    public RxTimer setDirection(int direction) {
        this.mDirection = direction;
        return this;
    }

    public RxTimer setInvokeChangeOnStart(boolean isInvokeChangeOnStart) {
        this.mIsInvokeChangeOnStart = isInvokeChangeOnStart;
        return this;
    }

    public RxTimer setOnChangeListener(OnChangeListener onChangeListener) {
        this.mOnChangeListener = onChangeListener;
        return this;
    }

    public RxTimer start() {

        // The composite is created lazily and kept across start calls, so it exists even when the
        // negative-base check below returns early.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        // A negative base only logs and returns, so no interval is subscribed and the listener is
        // never called.
        if (mBaseSecond < 0) {
            Log.e(TAG, "mBaseSecond < 0 is no support");
            return this;
        }

        if (mIsInvokeChangeOnStart && mOnChangeListener != null) {
            mOnChangeListener.onChange(mBaseSecond, getTimeCount(mBaseSecond));
        }

        // interval emits 0 after the first second, then 1, 2 and so on. observeOn moves each
        // emission to the main thread so the listener can touch views.
        Subscription sb = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Long a) {
                        long times;
                        if (mDirection == DIRECTION_DOWN) {
                            // Adding one turns the first emission, 0, into one elapsed second. For
                            // example, with base 10 counting down, the ticks report 9, 8 and so
                            // on, reaching 0 when a is 9.
                            times = mBaseSecond - (a + 1);
                        } else {
                            times = mBaseSecond + (a + 1);
                        }
                        if (mOnChangeListener != null) {
                            mOnChangeListener.onChange(times, getTimeCount(times));
                        }
                        // The listener has already received the final value before destroy stops
                        // the timer. Counting down stops at 0 or below, so a base of 0 reports -1
                        // once and then stops; counting up only stops at Long.MAX_VALUE.
                        if ((mDirection == DIRECTION_UP && times == Long.MAX_VALUE) ||
                                (mDirection == DIRECTION_DOWN && times <= 0)) {
                            destroy();
                        }
                    }
                });

        mCompositeSubscription.add(sb);

        return this;
    }

    public void destroy() {
        if (mCompositeSubscription != null) {
            // clear unsubscribes the intervals but leaves the composite usable, so a later start
            // can add to it again. A listener must be set again after destroy.
            mCompositeSubscription.clear();
        }
        mOnChangeListener = null;
    }

    /**
     * 将秒转化成时间
     *
     * @param secondNum 秒
     * @return 时间
     */
    private String getTimeCount(long secondNum) {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as
        // "01:02:05", while 125 seconds has no hours and gives "02:05". From 100 hours up, the
        // hour field is shown as 99.
        int seconds = (int) (secondNum % 60);
        int minutes = (int) (secondNum / 60 % 60);
        int hours = (int) (secondNum / 3600);
        if (hours <= 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else if (hours < 100) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", 99, minutes, seconds);
        }
    }
}
