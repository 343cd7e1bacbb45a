/*
 * Adapts a download-manager DataProcessorListener to the data-transfer library's listener
 * interface for a DownloadDataProcessor. Progress is forwarded as file length and bytes done. Both
 * the pause and the stop queries report the listener's cancel flag, so a cancelled task answers
 * yes to both. Each call for a decoder returns a fresh BaseFileDownLoader.
 */
package com.nd.module_im.common.helper;

import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

class DownloadListenerAdapter implements IDataProcessListenerForAdapter
{

    @Override
    public IFileDownloader getDecodeFile()
    {
        return new BaseFileDownLoader();
    }

    @Override
    public IFileUpLoader getEnCodeFile()
    {
        return null;
    }

    @Override
    public boolean isPause()
    {
        return listener.isCanceled();
    }

    @Override
    public boolean isStop()
    {
        return listener.isCanceled();
    }

    @Override
    public void onNotifyProgress(long fileLength, long downloadProgress)
    {

        listener.onNotifyProgress(fileLength, downloadProgress);
    }
    final DownloadDataProcessor owner;

    final DataProcessorListener listener;

    DownloadListenerAdapter(DownloadDataProcessor owner, DataProcessorListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }
}
