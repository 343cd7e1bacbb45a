/*
 * Holds one page's queue of ready steps and builds the observables the delegates subscribe to.
 * getAllReadyObs runs the steps as plain observables in queue order. Thanks to the hasReady flags,
 * the create, start and resume steps each call their callback at most once per helper. Each of
 * those steps then emits one null and completes so the next step can start. Lazy work is looked up
 * in LazyInitManager by the component key given at construction.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.hermes.frame.view.ICallback;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LazyPageDelegateHelper  {
    /**
     * Shared single-item observable returned when there is nothing to wait for, so subscribers
     * still receive one emission.
     */
    public static final Observable<?> sJustReady = Observable.just(true);
    private final List<Observable<?>> mReadyObservables = new ArrayList<>();
    private boolean hasReadyCreate;
    private boolean hasReadyResume;
    private boolean hasReadyStart;
    private final String mComponentKey;
    @NonNull
    private IReadyCallback mReadyCallback;

    public LazyPageDelegateHelper(String mComponentKey, @NonNull IReadyCallback readyCallback) {
        this.mComponentKey = mComponentKey == null ? LazyInitManager.KEY_NONE : mComponentKey;
        mReadyCallback = readyCallback;
    }

    private static List<Observable<?>> copyFrom(List<Observable<?>> readyObservables) {
        List<Observable<?>> observableList = new ArrayList<>();
        observableList.addAll(readyObservables);
        return observableList;
    }


    public void addReadyObs(Observable<?> obs) {
        synchronized (mReadyObservables) {
            mReadyObservables.add(obs);
        }
    }

    public void clearReadyObs() {
        synchronized (mReadyObservables) {
            mReadyObservables.clear();
        }
    }

    /**
     * 用于 onResume 后, 回调
     */
    Observable<?> genResumeObs() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public synchronized void call(Subscriber<? super Object> subscriber) {
                if (!hasReadyResume) {
                    mReadyCallback.onHandleReadyResume();
                    hasReadyResume = true;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 用于 onStart 后, 回调
     */
    Observable<?> genStartObs() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public synchronized void call(Subscriber<? super Object> subscriber) {
                if (!hasReadyStart) {
                    mReadyCallback.onHandleReadyStart();
                    hasReadyStart = true;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取所有 Ready 相关observable
     * 返回结果可能为 {@link #sJustReady} 或可订阅的结果
     */
    public Observable<?> getAllReadyObs() {
        synchronized (mReadyObservables) {
            Observable<?> obs;
            if (!hasReadyObs()) {
                obs = sJustReady;
            } else {
                // The copy is taken under the lock, so a later addReadyObs or clearReadyObs does
                // not change a chain already built from it.
                obs = Observable.concat(Observable.from(copyFrom(mReadyObservables)));
            }
            return obs;
        }
    }

    /**
     * 获取初始化任务的 observable
     */
    public Observable<?> getInitReadyObservable(Observable.Transformer transformer) {
        LazyInitManager.LazyWork lazyWork = getLazyWork();
        if (lazyWork == null || lazyWork.isHasDone()) {
            return sJustReady;
        } else {
            return lazyWork.getWork().compose(transformer);
        }
    }

    LazyInitManager.LazyWork getLazyWork() {
        return LazyInitManager.getLazyWork(mComponentKey);
    }

    /**
     * 处理 afterCreate
     */
    void handleAfterCreate(final Bundle savedInstanceState, final ICallback<Bundle> callback, LazyInitManager.LazyWork lazyWork) {
        // Clearing first drops steps left from an earlier create, so the queue starts with the
        // lazy work and the create step always follows it; concat subscribes to the create step
        // only after the work completes.
        clearReadyObs();
        if (lazyWork.isHasDone()) {
            // When the work has already emitted an item, the page is created at once and nothing
            // is queued, so onStart and onResume call their callbacks directly.
            callback.callback(savedInstanceState);
        } else {
            addReadyObs(lazyWork.getWork());
            addReadyObs(Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public synchronized void call(Subscriber<? super Object> subscriber) {
                    if (!hasReadyCreate) {
                        callback.callback(savedInstanceState);
                        hasReadyCreate = true;
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }));
        }
    }

    /**
     * 是否有初始化相关操作任务, 仅限于在 onStart, onResume 后确定
     */
    public boolean hasReadyObs() {
        return !mReadyObservables.isEmpty();
    }
}
