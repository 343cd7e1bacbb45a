/*
 * Translates download manager callbacks into Rx events for one download. The manager reports
 * events by URL, so each callback first checks that the reported id matches this listener's URL,
 * ignoring case. A single DownloadProgress instance is updated in place and re-emitted on every
 * event. On completion, cancellation or error the listener unregisters itself before the stream
 * ends, so later events no longer reach a finished subscriber.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DownloadListener2 implements DownloadObserver.OnDownloadLisener {

    final DownloadOnSubscribe parent;
    final String url;
    final DownloadProgress progress;
    final DownloadManager manager;
    final Subscriber subscriber;
    DownloadListener2(DownloadOnSubscribe parent, String url, DownloadProgress progress,
                      DownloadManager manager, Subscriber subscriber) {
        this.parent = parent;
        this.url = url;
        this.progress = progress;
        this.manager = manager;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgress(String id, long curByte, long maxByte) {
        // Events for other downloads reach this listener too, so only matching ids are handled.
        if (url.equalsIgnoreCase(id)) {
            long size = maxByte;
            // A reported maximum of 0 is replaced by the size the item declares. If that is also
            // 0, the event is dropped, which avoids dividing by zero.
            if (size == 0) {
                size = parent.starter.downloadable.getSize();
            }
            if (size == 0) {
                return;
            }
            if (!url.equalsIgnoreCase(id)) {
                return;
            }
            // The multiplication runs in long before the cast. For example, 512 of 2048 bytes
            // gives 100 * 512 / 2048 = 25.
            int curProgress = (int) (100 * curByte / size);
            progress.setProgress(curProgress);
            subscriber.onNext(progress);
        }
    }

    @Override
    public void onPause(String s) {

    }

    @Override
    public void onCancel(String id) {
        // Cancelling unregisters the listener and ends the stream with an error.
        if (url.equalsIgnoreCase(id)) {
            manager.unregisterDownloadListener(this);
            subscriber.onError(new Exception("Download cancelled"));
        }
    }

    @Override
    public void onError(String id, int i) {
        if (url.equalsIgnoreCase(id)) {
            manager.unregisterDownloadListener(this);
            // The numeric code from the manager is only carried in the exception message.
            subscriber.onError(new Exception("Download error, http state is " + i));
        }
    }

    @Override
    public void onComplete(String id) {
        if (url.equalsIgnoreCase(id)) {
            progress.setProgress(DownloadProgress.MAX_PROGRESS);
            // The final path comes from the manager's stored record for this URL. An empty result
            // leaves the final path unset, but completion still goes ahead.
            String path = FileDownloader.filePathOf(parent.starter.downloader, parent.starter.context, url);
            if (!TextUtils.isEmpty(path)) {
                progress.setFinalPath(path);
            }
            manager.unregisterDownloadListener(this);
            // The last emission carries MAX_PROGRESS and the path, and it must come before
            // onCompleted or the subscriber never sees it.
            subscriber.onNext(progress);
            subscriber.onCompleted();
        }
    }
}
