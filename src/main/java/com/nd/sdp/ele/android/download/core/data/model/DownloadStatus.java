/*
 * Lists the lifecycle states of a download task or resource and groups them with predicates. The
 * four pause variants all count as paused. Waiting, preparing and downloading count as running.
 * Completed, error and undefined belong to neither group. Because the adapter persists constants
 * by name, the constant names form part of the stored data, and toPlainTextString maps each
 * constant to its text in Constants.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.imapp.fix.Hack;

public enum DownloadStatus {
    /**
     * 等待中
     */
    STATUS_WAITING,
    /**
     * 初始化
     */
    STATUS_PREPARING,
    /**
     * 下载中
     */
    STATUS_DOWNLOADING,
    /**
     * 暂停
     */
    STATUS_PAUSE,
    /**
     * 网络发生变化，暂停
     */
    STATUS_PAUSE_FOR_NETWORK_CHANGE,
    /**
     * 因网络暂停
     */
    STATUS_PAUSE_FOR_NETWORK,
    /**
     * 系统关闭时，暂停
     */
    STATUS_PAUSE_FOR_SHUTDOWN,
    /**
     * 错误
     */
    STATUS_ERROR,
    /**
     * 下载完成
     */
    STATUS_COMPLETED,
    /**
     * 未定义状态
     */
    STATUS_UNDEFINED;

    DownloadStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isCompleted() {
        return this == STATUS_COMPLETED;
    }

    public boolean isDownloading() {
        return this == STATUS_DOWNLOADING;
    }

    public boolean isError() {
        return this == STATUS_ERROR;
    }

    /**
     * Any of the four pause reasons counts as paused, so callers that need the reason must compare
     * against the constant directly.
     */
    public boolean isPause() {
        return this == STATUS_PAUSE || this == STATUS_PAUSE_FOR_NETWORK_CHANGE || this == STATUS_PAUSE_FOR_NETWORK || this == STATUS_PAUSE_FOR_SHUTDOWN;
    }

    public boolean isPreparing() {
        return this == STATUS_PREPARING;
    }

    /**
     * A paused, failed, completed or undefined status is not running; only the three
     * pre-completion active states are.
     */
    public boolean isRunning() {
        return isPreparing() || isDownloading() || isWaiting();
    }

    public boolean isWaiting() {
        return this == STATUS_WAITING;
    }

    /**
     * Each of the ten constants has its own case that returns the matching text from Constants.
     */
    public String toPlainTextString() {
        switch (this) {
            case STATUS_WAITING:
                return Constants.STATUS_WAITING;
            case STATUS_PREPARING:
                return Constants.STATUS_PREPARING;
            case STATUS_DOWNLOADING:
                return Constants.STATUS_DOWNLOADING;
            case STATUS_PAUSE:
                return Constants.STATUS_PAUSE;
            case STATUS_PAUSE_FOR_NETWORK_CHANGE:
                return Constants.STATUS_PAUSE_FOR_NETWORK_CHANGE;
            case STATUS_PAUSE_FOR_NETWORK:
                return Constants.STATUS_PAUSE_FOR_NETWORK;
            case STATUS_PAUSE_FOR_SHUTDOWN:
                return Constants.STATUS_PAUSE_FOR_SHUTDOWN;
            case STATUS_ERROR:
                return Constants.STATUS_ERROR;
            case STATUS_COMPLETED:
                return Constants.STATUS_COMPLETED;
            case STATUS_UNDEFINED:
                return Constants.STATUS_UNDEFINED;
        }
        return super.toString();
    }
}
