/*
 * Reports a failed content-service transfer with its remote URL, its local path, whether it was a
 * download, and the exception.
 */
package com.nd.contentService;

public interface ContentServiceExceptionListener {
    void onException(String remoteUrl, String localFilePath, boolean isDownFile, Exception exception);
}
