package com.nd.smartcan.datatransfer.listener;

import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

/**
 * What a data processor sees of its task: the stream codecs, stop/pause state and progress.
 */
public interface IDataProcessListenerForAdapter {

    IFileDownloader getDecodeFile();

    IFileUpLoader getEnCodeFile();

    boolean isPause();

    boolean isStop();

    void onNotifyProgress(long currentBytes, long totalBytes);
}
