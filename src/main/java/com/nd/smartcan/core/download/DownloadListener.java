package com.nd.smartcan.core.download;

/**
 * Result of a download run by DownloadHandler through the system DownloadManager.
 */
public interface DownloadListener {

	void onDownloadFinished(String localUri);

	/** status is the DownloadManager status, or -1 when the download is gone. */
	void onDownloadFailed(int status);
}
