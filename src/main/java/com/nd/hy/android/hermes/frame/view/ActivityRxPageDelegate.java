/*
 * RxPageDelegate for activities that turns each lifecycle callback into an ActivityEvent on a
 * BehaviorSubject, which the RxLifecycle helpers use to end observable chains. CREATE, START and
 * RESUME are emitted after the superclass callback, while PAUSE, STOP and DESTROY are emitted
 * before it. getTransformer and bindLifecycle cut streams at STOP, bindUntilEvent at the event
 * given, and bindToLifecycle leaves the cut point to RxLifecycle.bindActivity.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityLifecycleProvider;
import com.nd.hy.android.hermes.frame.lifecycle.RxLifecycle;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ActivityRxPageDelegate extends RxPageDelegate implements ActivityLifecycleProvider {
    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a chain bound after RESUME
     * still learns the current phase.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    public ActivityRxPageDelegate(Object target, ICallback<Bundle> callback) {
        super(target, callback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(getTransformer());
    }

    @Override
    public final <T> Observable.Transformer<? super T, ? extends T> bindToLifecycle() {
        return RxLifecycle.bindActivity(mLifecycleSubject);
    }

    @Override
    public <T> Observable.Transformer<? super T, ? extends T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilActivityEvent(mLifecycleSubject, event);
    }

    @Override
    public <T> Observable.Transformer<T, T> getTransformer() {
        // Example: an observable composed with this at RESUME is ended when onStop emits STOP,
        // before the superclass onStop runs.
        return RxLifecycle.bindUntilActivityEvent(mLifecycleSubject, ActivityEvent.STOP);
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
        return mLifecycleSubject.asObservable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }
}
