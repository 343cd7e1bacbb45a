/*
 * Keeps a list of download listeners and fans each BaseDownloadInfo out to all of them. Every
 * notification is posted to the main looper, so listeners run on the UI thread whatever thread
 * reported the change. dispatch maps the info's state to one callback. Listeners that also
 * implement the extended interface additionally get the speed.
 */
package com.nd.android.sdp.dm.observer;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands download state changes to the registered listeners on the main thread.
 */
public class DownloadObserver {

    public interface OnDownloadLisener {
        void onProgress(String url, long current, long total);

        void onPause(String url);

        void onCancel(String url);

        void onError(String url, int httpState);

        void onComplete(String url);
    }

    public interface OnDownloadListenerEx extends OnDownloadLisener {
        void onProgressWithSpeed(String url, long current, long total, long speed);
    }

    /**
     * Copy-on-write, so a posted notification can iterate the list while register or unregister
     * run on other threads.
     */
    private final List<OnDownloadLisener> mListeners = new CopyOnWriteArrayList<OnDownloadLisener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DownloadObserver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register(OnDownloadLisener listener) {
        // Null and already registered listeners are ignored, so registering twice still gives one
        // callback per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(OnDownloadLisener listener) {
        mListeners.remove(listener);
    }

    public void notifyChange(final BaseDownloadInfo info) {
        // The list is read when the posted runnable runs, not when notifyChange is called. A
        // listener registered in between still gets this event.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadLisener listener : mListeners) {
                    dispatch(listener, info);
                }
            }
        });
    }

    private void dispatch(OnDownloadLisener listener, BaseDownloadInfo info) {
        // A null state counts as an error. Any state not listed in the cases below reaches onError
        // with the stored http status.
        State state = info.state == null ? State.ERROR : info.state;
        switch (state) {
            case DOWNLOADING:
                // An extended listener gets onProgressWithSpeed first and then the plain
                // onProgress as well.
                if (listener instanceof OnDownloadListenerEx) {
                    ((OnDownloadListenerEx) listener).onProgressWithSpeed(info.url, info.currentSize, info.totalSize, info.speed);
                }
                listener.onProgress(info.url, info.currentSize, info.totalSize);
                break;
            case PAUSING:
                listener.onPause(info.url);
                break;
            case CANCEL:
                listener.onCancel(info.url);
                break;
            case FINISHED:
                listener.onComplete(info.url);
                break;
            default:
                listener.onError(info.url, info.httpState);
                break;
        }
    }
}
