/*
 * Gives each DownloadListener callback an empty body, so a listener can extend this class and
 * override only the events it cares about, such as progress, speed or errors, instead of
 * implementing the whole interface. No method keeps state or reacts to its task id or arguments,
 * and an event that is not overridden is simply dropped.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简单下载进度监听器
 */
public class SimpleDownloadListener implements DownloadListener {

    public SimpleDownloadListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAdd(long taskId) {

    }

    @Override
    public void onComplete(long taskId) {

    }

    @Override
    public void onDeleted(long taskId) {

    }

    @Override
    public void onError(long taskId, ErrorType e) {

    }

    @Override
    public void onPause(long taskId, DownloadStatus downloadStatus) {

    }

    @Override
    public void onPrepared(long taskId) {

    }

    @Override
    public void onProgress(long taskId, int progress) {

    }

    @Override
    public void onReDownload(long taskId) {

    }

    @Override
    public void onSpeed(long taskId, long speed) {

    }

    @Override
    public void onStart(long taskId, int startType) {

    }

    @Override
    public void onWait(long taskId) {

    }
}
