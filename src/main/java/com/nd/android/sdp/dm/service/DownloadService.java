/*
 * Static front for one shared DownloadService2 worker, created on first use with the application
 * context and the DownloadManager observer. Every entry point is synchronized on the class. The
 * options given to startDownload are remembered per url so that pause and cancel can pass them to
 * the worker; pause keeps them and cancel forgets them.
 */
package com.nd.android.sdp.dm.service;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.service.download.DownloadService2;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry points of the download worker: start, pause and cancel downloads by url.
 */
public final class DownloadService {
    private static DownloadService2 sWorker;
    private static final Map<String, DownloadOptions> sOptions = new HashMap<String, DownloadOptions>();

    private DownloadService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static synchronized DownloadService2 worker(Context context) {
        if (sWorker == null) {
            sWorker = new DownloadService2(context.getApplicationContext(), DownloadManager.INSTANCE.getObserver());
        }
        return sWorker;
    }

    public static synchronized void startDownload(Context context, String url, String fileName, DownloadOptions options) {
        // Options are recorded even when the worker already runs this url and ignores the start,
        // so the latest options replace the stored ones.
        sOptions.put(url, options);
        worker(context).start(url, options);
    }

    public static synchronized void pause(Context context, String url) {
        worker(context).stop(url, State.PAUSING, sOptions.get(url));
    }

    public static synchronized void pauseAll(Context context) {
        // Only urls with a live task are paused. The key set can be iterated while pause runs
        // because pause reads the map without changing it.
        for (String url : sOptions.keySet()) {
            if (worker(context).isDownloading(url)) {
                pause(context, url);
            }
        }
    }

    public static synchronized void cancel(Context context, String url) {
        // remove both forgets the url and returns its options, which the worker needs to find and
        // delete the temp file. An unknown url passes null.
        worker(context).stop(url, State.CANCEL, sOptions.remove(url));
    }
}
