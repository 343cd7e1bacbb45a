/*
 * Gives an Rx-based page host its lifecycle hooks and scheduler transformers. afterCreate runs the
 * creation callback once the app is ready, either directly or through the ready event. onCreate
 * restores host fields from the saved state merged with the arguments, and onSave, onStart and
 * onStop save state and manage the host's annotated receivers. Each apply…Schedulers method wraps
 * a SchedulersCompat transformer so the subclass's getTransformer runs first. Subclasses supply
 * getTransformer and bindLifecycle, and may override the empty lifecycle hooks.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

public abstract class RxPageDelegate implements ITransformerProvider {

    private static final AtomicInteger LOADER_COUNTER = new AtomicInteger();

    protected ICallback<Bundle> mCallback;

    private boolean mHasCallCreate = false;

    protected Object mHost;
    // 等待应用就绪事件的接收器，在onStop中取消注册
    private EventReceiver mEventReceiver;

    public RxPageDelegate(Object host, ICallback<Bundle> callback) {
        this.mHost = host;
        this.mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null transformer yields getTransformer() alone. Otherwise the source passes through
     * getTransformer() and then through the given transformer, with getTransformer() called each
     * time the result is applied.
     */
    private <T> Observable.Transformer<T, T> createTransformer(final Observable.Transformer<T, T> transformer) {
        return transformer == null
                ? getTransformer()
                : obs -> obs.compose(getTransformer()).compose(transformer);
    }

    protected abstract <T> Observable bindLifecycle(Observable<T> sourceObservable);

    public static int generateLoaderId() {

        return LOADER_COUNTER.addAndGet(1);
    }

    /**
     * Later putAll calls overwrite earlier keys, so arguments win over saved state; if both hold
     * "id", the value from data2 is kept. The result is never null, even when both inputs are.
     */
    @NonNull
    private Bundle mergeData(Bundle data1, Bundle data2) {
        Bundle source = new Bundle();
        if (data1 != null) {
            source.putAll(data1);
        }
        if (data2 != null) {
            source.putAll(data2);
        }
        return source;
    }

    /**
     * Once-only guard shared with afterCreate through mHasCallCreate.
     */
    private void onApplicationIsReady(Bundle savedInstanceState) {

        if (mHasCallCreate) {
            return;
        }
        mCallback.callback(savedInstanceState);
        mHasCallCreate = true;
    }

    private void registerReadyEvent(final Bundle savedInstanceState) {

        // 如果已经调用过
        if (mHasCallCreate) {
            return;
        }

        // Unregisters itself after the first ready event; onStop also removes it if the page stops
        // before that event.
        mEventReceiver = new EventReceiver<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onEvent(String eventName, Object eventData) {

                onApplicationIsReady(savedInstanceState);
                EventBus.unregisterReceiver(this);
            }
        };

        // 注册事件接收器
        EventBus.registerReceiver(mEventReceiver, "sGlobalEventApplicationIsReady");
    }

    @SuppressWarnings("unchecked")
    public void afterCreate(Bundle savedInstanceState) {
        // The assignment records readiness, so a later ready event cannot run the callback a
        // second time.
        if (mHasCallCreate = AppContextUtil.isReady()) {
            mCallback.callback(savedInstanceState);
        } else {
            registerReadyEvent(savedInstanceState);
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return createTransformer(SchedulersCompat.applyComputationSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return createTransformer(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyNewThreadSchedulers() {
        return createTransformer(SchedulersCompat.applyNewSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return createTransformer(SchedulersCompat.applyTrampolineSchedulers());
    }

    public void onAttach() {

    }

    public void onCreate() {

    }

    /**
     * Skips loadState when both bundles are null or empty, and always calls the no-argument
     * onCreate hook afterwards.
     */
    public void onCreate(Bundle savedInstanceState,Bundle arguments) {
        Bundle savedState = mergeData(savedInstanceState, arguments);
        if (!savedState.isEmpty()) {
            RestoreUtil.loadState(savedState, mHost);
        }
        onCreate();
    }

    public void onDestroy() {

    }

    public void onDestroyView() {

    }

    public void onDetach() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onSave(Bundle outState) {

        RestoreUtil.saveState(outState, mHost);
    }

    public void onStart() {

        // Paired with onStop, which unregisters the host's annotated receivers.
        EventBus.registerAnnotatedReceiver(mHost);
    }

    public void onStop() {

        if (mEventReceiver != null) {
            EventBus.unregisterReceiver(mEventReceiver);
        }
        EventBus.unregisterAnnotatedReceiver(mHost);
    }

    public void onViewCreated() {

    }

    public abstract <T> Observable.Transformer<T, T> getTransformer();
}
