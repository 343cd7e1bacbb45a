package com.nd.smartcan.webview.god;

/** Told when the page asks to download a file, as in DownloadListener. */
public interface IGlobDownloadListenerCB {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
