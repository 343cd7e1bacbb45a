/*
 * Exposes a job's source url, target path, file name, temporary suffix, identification and retry
 * limit, and lets the job be started. It also declares the pre-download and download stage
 * callbacks; each carries an identification and byte counts that correspond to the dispatcher's
 * notify methods.
 */
package com.nd.player.cs;

import java.net.HttpURLConnection;

/** One download job, as its dispatcher sees it. */
public interface DownloadWorkerInterface {

    HttpURLConnection getConnection(String url);

    String getURL();

    String getFilePath();

    String getFileName();

    String getTmpPostfix();

    int getIdentification();

    int getMaxConnectionRetryCounts();

    float getDownloadProgress();

    void startDownload();

    void preDownloadStart();

    void preDownloadWorking(int identification, long currentBytes, long totalBytes);

    void preDownloadComplete(int identification, long totalSize);

    void onDownloadStart(int identification, long currentByte);

    void onDownloadWorking(int identification, long currentBytes, long totalBytes);

    void onDownloadCompleted(int identification, long totalSize);

    void onDownloadCancel(int cancelId, long currentBytes, long totalBytes, String errorMsg);
}
