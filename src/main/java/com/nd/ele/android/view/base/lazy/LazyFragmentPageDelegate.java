/*
 * Gives a support fragment the same deferred lifecycle as the activity delegate. afterCreate
 * queues registered lazy work and the create callback, and onStart and onResume queue their own
 * steps. onResume then subscribes to the concatenated queue, so each callback runs only after the
 * step before it completes. getReadyObservable lets other code wait on the init work alone.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.hermes.frame.view.FragmentRxPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;

import rx.Observable;
import rx.Subscription;

/**
 * 懒加载帮助类
 */
public class LazyFragmentPageDelegate extends FragmentRxPageDelegate {
    @NonNull
    private IReadyCallback mReadyCallback;
    @NonNull
    private final LazyPageDelegateHelper mDelegateHelper;
    /**
     * Holds the chain subscribed by onResume; isReadyPending reads it to avoid starting a second
     * chain while one is running.
     */
    private Subscription mReadySubscription;

    private boolean isReadyPending() {
        return mReadySubscription != null && !mReadySubscription.isUnsubscribed();
    }

    public LazyFragmentPageDelegate(Object target, ICallback<Bundle> callback) {
        this(target, callback, LazyInitManager.KEY_GLOBAL);
    }

    public LazyFragmentPageDelegate(Object target, ICallback<Bundle> callback, String componentKey) {
        super(target, callback);
        if(target instanceof IReadyCallback) {
            mReadyCallback = (IReadyCallback) target;
        } else {
            mReadyCallback = IReadyCallback.DEFAULT;
        }
        mDelegateHelper = new LazyPageDelegateHelper(componentKey, mReadyCallback);
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        LazyInitManager.LazyWork lazyWork = mDelegateHelper.getLazyWork();
        if (lazyWork == null) {
            super.afterCreate(savedInstanceState);
        } else {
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
     * 获取初始化任务完成的 Observable
     */
    public Observable<?> getReadyObservable() {
        // Yields sJustReady when no work is registered or the work has already emitted. Otherwise
        // it yields the work composed with this page's transformer, and the create callback is not
        // part of it.
        return mDelegateHelper.getInitReadyObservable(getTransformer());
    }

    /**
     * 是否有初始化相关操作任务, 仅限于在 onStart, onResume 后确定
     */
    public boolean hasReadyObs() {
        return getDelegateHelper().hasReadyObs();
    }

    @Override
    public void onPause() {
        // Cleared on pause once the chain has finished. While it still runs the steps are kept,
        // so a chain ended by onStop is subscribed again on the next onResume.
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
            // Subscribes to a snapshot of the queue, for example [work, create, start, resume],
            // run one after another; steps added later do not join this chain.
            mReadySubscription = getAllReadyObs().compose(getTransformer()).subscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With nothing queued, for example when no lazy work was registered, the start callback
        // runs at once on every onStart.
        if (!hasReadyObs()) {
            mReadyCallback.onHandleReadyStart();
        } else {
            getDelegateHelper().addReadyObs(mDelegateHelper.genStartObs());
        }
    }
}
