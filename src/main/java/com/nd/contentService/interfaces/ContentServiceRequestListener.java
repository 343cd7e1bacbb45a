/*
 * Callback contract for the newer uploader and downloader: progress by file path, upload success
 * with the remote Dentry and file MD5, download success, errors, and session refresh.
 */
package com.nd.contentService.interfaces;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Listener of the newer upload/download API (ContentServiceUploader / ContentServiceDownloader).
 */
public interface ContentServiceRequestListener {
    void onProgressed(String filePath, long current, long total);

    void onUploadSuccess(String filePath, Dentry dentry, String fileMd5);

    void onDownloadSuccess(String url, String localSavePath, String result);

    /**
     * isShowDialog tells the listener whether the error should be surfaced in a dialog.
     */
    void onException(String url, String filePath, boolean isShowDialog, Exception exception);

    /**
     * Same session-refresh contract as ContentServiceTransmitListener.onRefreshSession.
     */
    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;
}
