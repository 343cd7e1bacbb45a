/*
 * Holds a mutable snapshot of one resource's download state: the status, an integer progress and
 * the file size. ResourceStatusProvider builds one from a download task's values, caches it by
 * task id, and callers then update it through the setters.
 */
package com.nd.hy.android.platform.course.core.views.content.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * 资源下载状态
 * </p>
 */
public class ResDownloadStatus {

    DownloadStatus mStatus;

    int mProgress;

    long mFileSize;

    /**
     * Stores the three values exactly as passed. No range check is made on progress or file size.
     */
    public ResDownloadStatus(DownloadStatus status, int progress, long fileSize) {
        this.mStatus = status;
        this.mProgress = progress;
        this.mFileSize = fileSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getFileSize() {
        return mFileSize;
    }

    /**
     * 获取当前资源的下载进度
     *
     * @return progress     当前资源的下载进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 获取当前资源的下载状态
     * @return  当前资源的下载状态
     */
    public DownloadStatus getStatus() {
        return mStatus;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public void setStatus(DownloadStatus status) {
        this.mStatus = status;
    }
}
