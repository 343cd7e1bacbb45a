/*
 * Gives download workers a Context and receives their stage reports. Each report passes the
 * reporting worker with its byte counts, so one dispatcher can follow several jobs. The
 * pre-download, start, progress, completed and cancel notices match the worker's own callbacks by
 * name.
 */
package com.nd.player.cs;

import android.content.Context;

/** Receives the progress of download jobs. */
public interface DownloadDispatcherInterface {

    Context getContext();

    void notifyPreDownloading(DownloadWorkerInterface worker, long currentByes, long totalBytes);

    void notifyPreDownloadComplete(DownloadWorkerInterface worker, long totalSize);

    void notifyWhenDownloadStart(DownloadWorkerInterface worker, long currentSize);

    void notifyWhenDownloading(DownloadWorkerInterface worker, long currentByes, long totalBytes);

    void notifyWhenDownloadCompleted(DownloadWorkerInterface worker, long totalSize);

    void notifyWhenDownloadCancel(DownloadWorkerInterface worker, long currentByes, long totalBytes, String message);
}
