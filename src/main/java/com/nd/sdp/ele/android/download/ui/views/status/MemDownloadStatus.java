/*
 * Holds an in-memory snapshot of one download task's status, progress, file size and optional
 * error message, tied to a task id. Snapshots are built from `DownloadTask` records by
 * `MemDownloadStatusProvider`. `updateDownloadTask` copies a snapshot back onto a task with the
 * same id.
 */
package com.nd.sdp.ele.android.download.ui.views.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 下载状态缓存类
 */
public class MemDownloadStatus {

    long mTaskId;

    DownloadStatus mStatus;

    int mProgress;

    long mFileSize;

    /**
     * Stays null unless the five-argument constructor is used.
     */
    String mError;

    public MemDownloadStatus(long taskId, DownloadStatus status, int progress, long fileSize) {
        mTaskId = taskId;
        mStatus = status;
        mProgress = progress;
        mFileSize = fileSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used by the provider only when the stored task reports an error.
     */
    public MemDownloadStatus(long taskId, DownloadStatus status, int progress, long fileSize, String error) {
        this(taskId, status, progress, fileSize);
        mError = error;
    }

    public String getError() {
        return mError;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public int getProgress() {
        return mProgress;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public long getTaskId() {
        return mTaskId;
    }

    /**
     * 更新下载状态对象
     */
    public void updateDownloadTask(DownloadTask downloadTask) {
        // The task is written only when it is non-null and its id equals this snapshot's id.
        // Otherwise nothing changes and a warning is logged.
        if (downloadTask != null && getTaskId() == downloadTask.getTaskId()) {
            downloadTask.setStatus(mStatus);
            downloadTask.setProgress(mProgress);
            downloadTask.setFileSize(mFileSize);
            // The error is copied even when it is null, which clears any error already on the
            // task.
            downloadTask.setError(mError);
        } else {
            Logger.getLogger().warn("MemDownloadStatus", "downloadTask is invalid.");
        }
    }
}
