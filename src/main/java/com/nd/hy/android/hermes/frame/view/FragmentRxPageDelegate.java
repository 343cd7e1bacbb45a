/*
 * Mirrors each fragment callback into a BehaviorSubject of FragmentEvents, and every transformer
 * it hands out ends a stream at the first matching event on that subject. Setup events are pushed
 * after the superclass method runs, teardown events before it. bindLifecycle and getTransformer
 * end at STOP, bindToLifecycle at DESTROY_VIEW, and bindUntilEvent at the caller's event.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.hy.android.hermes.frame.lifecycle.FragmentLifecycleProvider;
import com.nd.hy.android.hermes.frame.lifecycle.RxLifecycle;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/** Page delegate of a fragment: streams bound through it end when the fragment stops. */
public class FragmentRxPageDelegate extends RxPageDelegate implements FragmentLifecycleProvider {
    /**
     * A BehaviorSubject replays its latest event to each new subscriber. So a stream bound through
     * getTransformer after onStop ends at once: STOP is replayed and matches.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    public FragmentRxPageDelegate(Object target, ICallback<Bundle> callback) {
        super(target, callback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Composes the STOP-bound transformer, so streams bound here end when the fragment stops, not
     * when its view is destroyed.
     */
    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(this.<T>getTransformer());
    }

    /**
     * Ends at DESTROY_VIEW, later than getTransformer's STOP; a stream started in onStart and
     * bound here survives onStop.
     */
    @Override
    public final <T> Observable.Transformer<? super T, ? extends T> bindToLifecycle() {
        return RxLifecycle.bindUntilFragmentEvent(mLifecycleSubject, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public <T> Observable.Transformer<? super T, ? extends T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilFragmentEvent(mLifecycleSubject, event);
    }

    @Override
    public <T> Observable.Transformer<T, T> getTransformer() {
        return RxLifecycle.bindUntilFragmentEvent(mLifecycleSubject, FragmentEvent.STOP);
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        return mLifecycleSubject.asObservable();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    /**
     * Teardown events are sent before super, so streams ending at PAUSE are cut before the
     * superclass's onPause runs.
     */
    @Override
    public void onPause() {
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
