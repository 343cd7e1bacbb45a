/*
 * Pluggable downloader: downloads url into file under a task id that is reported to a callback,
 * asks an activity to confirm a download, and drops callbacks for a url.
 */
package com.nd.android.sdp.common.photoviewpager.downloader;

import android.app.Activity;

import java.io.File;

public interface ExtraDownloader {
    void startDownload(String url, File file, String taskId, PhotoViewDownloaderCallback callback);

    void confirmDownload(Activity activity, PhotoViewConfirmDownloadCallback callback);

    void cancelCallBack(String url);
}
