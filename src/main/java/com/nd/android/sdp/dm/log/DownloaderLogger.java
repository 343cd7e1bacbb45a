/*
 * Receives the url, request headers and try count of a download whose request is retried, and
 * again when a retry succeeds. It is set through DownloadOptionsBuilder.downloadLogger.
 */
package com.nd.android.sdp.dm.log;

import java.util.HashMap;
import java.util.Map;

public interface DownloaderLogger {
    void logRetry(String url, Map<String, String> headers, Throwable error, int tryTimes);

    void logRetrySuccess(String url, HashMap<String, String> headers, int tryTimes);
}
