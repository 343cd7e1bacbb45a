package com.nd.sdp.ele.android.download.core.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * {@link BroadcastReceiver} which used to receive message about download
 * such as {@link com.nd.sdp.ele.android.download.core.DownloadListener} did.
 * <p>Mostly, this should either be registered in {@link Activity#onCreate(Bundle)} and
 * unregistered in {@link Activity#onDestroy()} or be registered in {@link Activity#onResume()}
 * and unregistered in {@link Activity#onPause()}.
 */
public class DownloadEventReceiver extends BroadcastReceiver {

    /**
     * {@link PublishSubject} used to publish download events.
     * [key, value] equals to [taskId, PublishSubject]
     */
    Map<Long, PublishSubject<Bundle>> mEventPublisher;

    /**
     * Interface used to transfer message to
     * {@link OnDownloadEventCallback#onDownloadEvent(Bundle)}.
     */
    OnDownloadEventCallback mOnDownloadEventCallback;

    /**
     * Default minimum gap in milliseconds; it is stored in mInterval but the pipeline shown never
     * reads it.
     */
    private static final long DEFAULT_PROCESS_INTERVAL = 1000L;

    long mInterval;

    /**
     * Guards unregister so a receiver that never registered is not unregistered.
     */
    boolean hasRegister;

    public DownloadEventReceiver(OnDownloadEventCallback onDownloadEventCallback) {
        this(onDownloadEventCallback, DEFAULT_PROCESS_INTERVAL);
    }

    public DownloadEventReceiver(OnDownloadEventCallback onDownloadEventCallback, long interval) {
        mOnDownloadEventCallback = onDownloadEventCallback;
        mEventPublisher = new HashMap<>();
        mInterval = interval;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that are not download events are ignored.
        if (EventDispatcher.isDownloadEvent(context, intent)) {
            final Bundle extras = intent.getExtras();
            final long taskId = EventDispatcher.getTaskId(extras);

            // We create a PublishSubject for each task
            if (!mEventPublisher.containsKey(taskId)) {
                mEventPublisher.put(taskId, PublishSubject.<Bundle>create());
                // The subject is buffer-free; onBackpressureLatest keeps only the newest bundle
                // when the main thread lags. The subscription ends once the subject completes, and
                // doOnUnsubscribe then drops the map entry so a later event for the same task
                // builds a fresh subject.
                mEventPublisher.get(taskId).onBackpressureLatest()   // Only the latest event will be delivered
                        .doOnUnsubscribe(() -> {
                            // Task has been paused, completed, failed or deleted, so remove this source
                            PublishSubject<Bundle> removed = mEventPublisher.remove(taskId);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bundle -> mOnDownloadEventCallback.onDownloadEvent(bundle));
            }

            // Runs on the receiver thread; delivery to the callback happens later on the main
            // thread.
            mEventPublisher.get(taskId).onNext(extras);

            // Pause, completion, error and deletion end this task's stream; further events start a
            // new one.
            if (EventDispatcher.isPause(extras)
                    || EventDispatcher.isCompleted(extras)
                    || EventDispatcher.isError(extras)
                    || EventDispatcher.isDeleted(extras)) {
                mEventPublisher.get(taskId).onCompleted();
            }
        }
    }

    public void registerDownloadEvent(Context context) {
        if (DownloadServiceProvider.registerDownloadEventReceiver(
                DownloadManager.getInstance().getServiceType(),
                context,
                this)) {

            hasRegister = true;
        }
    }

    public void unregisterDownloadEvent(Context context) {
        // Keeps the flag set if unregistering fails, so a retry can still go through.
        if (hasRegister
                && DownloadServiceProvider.unregisterDownloadEventReceiver(
                DownloadManager.getInstance().getServiceType(),
                context,
                this)) {

            hasRegister = false;
        }
    }
}
