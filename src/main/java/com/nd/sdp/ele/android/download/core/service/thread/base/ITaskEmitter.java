package com.nd.sdp.ele.android.download.core.service.thread.base;

/**
 * The stages a task goes through while its resources download.
 */
public interface ITaskEmitter {

    void onPrepare();

    void onDownload() throws Exception;

    void onDownloading();

    void onProgress(int currentProgress);

    void onSpeed(long speed);

    void onComplete();

    void onError(Throwable e);
}
