/*
 * Lets an activity's page lifecycle wait for initialization work registered in LazyInitManager.
 * When work exists under the component key, afterCreate has the helper queue that work followed by
 * the create callback. onStart then queues the start step, and onResume queues the resume step and
 * subscribes to the concatenation of the whole queue, so the steps run strictly in queue order.
 * mReadySubscription tracks that chain, and onPause clears the queue unless the chain is still
 * running.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.hermes.frame.view.ActivityRxPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;

import rx.Observable;
import rx.Subscription;

/**
 * 懒加载帮助类
 */
public class LazyActivityPageDelegate extends ActivityRxPageDelegate {
    /**
     * Either the target itself, when it implements IReadyCallback, or the no-op DEFAULT, so
     * callers never need a null check.
     */
    @NonNull
    private IReadyCallback mReadyCallback;
    @NonNull
    private final LazyPageDelegateHelper mDelegateHelper;
    /**
     * Set only by onResume; it counts as pending until the concatenated chain completes or is
     * unsubscribed.
     */
    private Subscription mReadySubscription;

    private boolean isReadyPending() {
        return mReadySubscription != null && !mReadySubscription.isUnsubscribed();
    }

    public LazyActivityPageDelegate(Object target, ICallback<Bundle> callback) {
        this(target, callback, LazyInitManager.KEY_GLOBAL);
    }

    public LazyActivityPageDelegate(Object target, ICallback<Bundle> callback, String componentKey) {
        super(target, callback);
        if(target instanceof IReadyCallback) {
            mReadyCallback = (IReadyCallback) target;
        } else {
            mReadyCallback = IReadyCallback.DEFAULT;
        }
        mDelegateHelper = new LazyPageDelegateHelper(componentKey, mReadyCallback);
    }

    /**
     * Uses KEY_NONE, so afterCreate finds no lazy work unless some was registered under that key,
     * and the start and resume callbacks are then called directly.
     */
    public static LazyActivityPageDelegate getShadowInstance(Object target, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(target, callback, LazyInitManager.KEY_NONE);
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        LazyInitManager.LazyWork lazyWork = mDelegateHelper.getLazyWork();
        if (lazyWork == null) {
            super.afterCreate(savedInstanceState);
        } else {
            // Example: with unfinished work the queue becomes [work, create step], and the page
            // callback fires only after the work completes inside the chain subscribed in
            // onResume.
            mDelegateHelper.handleAfterCreate(savedInstanceState, mCallback, lazyWork);
        }
    }

    /**
     * 获取所有 Ready 相关observable
     */
    public Observable<?> getAllReadyObs() {
        return getDelegateHelper().getAllReadyObs();
    }

    @NonNull
    public LazyPageDelegateHelper getDelegateHelper() {
        return mDelegateHelper;
    }

    /**
     * 是否有初始化相关操作任务, 仅限于在 onStart, onResume 后确定
     */
    public boolean hasReadyObs() {
        return getDelegateHelper().hasReadyObs();
    }

    @Override
    public void onPause() {
        // Queued ready steps are dropped on pause once the chain has finished. While it still runs
        // they are kept, so a chain ended by onStop is subscribed again on the next onResume.
        super.onPause();
        if (mDelegateHelper.hasReadyObs() && !isReadyPending()) {
            mDelegateHelper.clearReadyObs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReadyPending()) {
            // The running chain still invokes the queued resume step.
            return;
        }
        if (!hasReadyObs()) {
            mReadyCallback.onHandleReadyResume();
        } else {
            // 避免恢复数据先于初始化完成
            getDelegateHelper().addReadyObs(mDelegateHelper.genResumeObs());
            mReadySubscription = getAllReadyObs().compose(getTransformer()).subscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isReadyPending()) {
            // The running chain still invokes the queued start step.
            return;
        }
        if (!hasReadyObs()) {
            mReadyCallback.onHandleReadyStart();
        } else {
            getDelegateHelper().addReadyObs(mDelegateHelper.genStartObs());
        }
    }
}
