/*
 * Bridges the photo viewer's downloader to the shared download manager. startDownload records the
 * viewer's task id and callback under the url and starts a download into the given file. The
 * manager's listener methods look up that url and relay progress, pause, cancel, error and
 * completion to the callback with the task id. Progress and pause keep the entry, while cancel,
 * error and completion remove it, so each url finishes once. The constructor registers the
 * listener and release unregisters it.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewDownloaderCallback;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the original pictures and videos the photo viewer asks for, through the download
 * manager, and reports their progress back to the viewer.
 */
public class PhotoViewDownloadHelper implements ExtraDownloader, DownloadObserver.OnDownloadLisener {
    private final Context mContext;
    /**
     * Keyed by url, so a second startDownload for the same url replaces the earlier task id and
     * callback.
     */
    private final Map<String, Pair<String, PhotoViewDownloaderCallback>> mCallbacks = new ConcurrentHashMap<>();

    public PhotoViewDownloadHelper(Context context) {
        // The application context is kept so that the listener registration does not hold an
        // activity.
        mContext = context.getApplicationContext();
        DownloadManager.INSTANCE.registerDownloadListener(mContext, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void startDownload(String url, File file, String taskId, PhotoViewDownloaderCallback callback) {
        mCallbacks.put(url, new Pair<>(taskId, callback));
        DownloadManager.INSTANCE.start(mContext, url, new DownloadOptionsBuilder()
                .fileName(file.getName())
                .parentDirPath(file.getParent())
                .moduleName("im")
                .build());
    }

    @Override
    public void confirmDownload(Activity activity, PhotoViewConfirmDownloadCallback callback) {
        // Every download is confirmed at once, without asking the user.
        callback.confirm();
    }

    @Override
    public void cancelCallBack(String url) {
        // Only forgets the callback and does not stop the download; later events for this url find
        // no entry and are dropped.
        mCallbacks.remove(url);
    }

    /**
     * Call this when the viewer goes away, because the registration made in the constructor
     * otherwise stays.
     */
    public void release() {
        DownloadManager.INSTANCE.unregisterDownloadListener(this);
        mCallbacks.clear();
    }

    @Override
    public void onProgress(String url, long current, long total) {
        Pair<String, PhotoViewDownloaderCallback> p = mCallbacks.get(url);
        if (p != null) {
            p.second.updateProgress(p.first, current, total);
        }
    }

    @Override
    public void onPause(String url) {
        Pair<String, PhotoViewDownloaderCallback> p = mCallbacks.get(url);
        if (p != null) {
            p.second.onPause(p.first);
        }
    }

    @Override
    public void onCancel(String url) {
        Pair<String, PhotoViewDownloaderCallback> p = mCallbacks.remove(url);
        if (p != null) {
            p.second.onCancel(p.first);
        }
    }

    @Override
    public void onError(String url, int httpState) {
        Pair<String, PhotoViewDownloaderCallback> p = mCallbacks.remove(url);
        if (p != null) {
            p.second.onError(p.first, httpState);
        }
    }

    @Override
    public void onComplete(String url) {
        Pair<String, PhotoViewDownloaderCallback> p = mCallbacks.remove(url);
        if (p != null) {
            p.second.onComplete(p.first);
        }
    }
}
