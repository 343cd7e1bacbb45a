/*
 * Receives a download's state keyed by task id: progress as current and total, pause, cancel,
 * completion or an error code.
 */
package com.nd.android.sdp.common.photoviewpager.downloader;

public interface PhotoViewDownloaderCallback {
    void cancelDownload(String taskId);

    void onCancel(String taskId);

    void onComplete(String taskId);

    void onError(String taskId, int code);

    void onPause(String taskId);

    void updateProgress(String taskId, long current, long total);
}
