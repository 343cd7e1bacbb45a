/*
 * Callbacks keyed by task id for each state a download task passes through: added, waiting,
 * prepared, started, progress and speed, paused, error, complete, re-download and deleted.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * Download progress of tasks, told on the main thread.
 */
public interface DownloadListener {

    void onAdd(long taskId);

    void onComplete(long taskId);

    void onDeleted(long taskId);

    void onError(long taskId, ErrorType e);

    void onPause(long taskId, DownloadStatus downloadStatus);

    void onPrepared(long taskId);

    void onProgress(long taskId, int progress);

    void onReDownload(long taskId);

    void onSpeed(long taskId, long speed);

    void onStart(long taskId, int startType);

    void onWait(long taskId);
}
