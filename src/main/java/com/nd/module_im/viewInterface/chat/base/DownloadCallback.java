/*
 * Receives a download's progress and speed, the ready file, completion, pause and the download
 * record.
 */
package com.nd.module_im.viewInterface.chat.base;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

public interface DownloadCallback {
    public void onProgress(long cur, long total, long speed);

    public void onFileReady(File downloadFile);

    public void onComplete();

    public void onPause();
    
    public void onDownloadInfo(IDownloadInfo fileDownloadInfo);
}
