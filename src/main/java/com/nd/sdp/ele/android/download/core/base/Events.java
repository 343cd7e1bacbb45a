package com.nd.sdp.ele.android.download.core.base;

/**
 * Broadcast action of download events sent from the download process.
 */
public interface Events {

    String ACTION_FILTER = "com.nd.sdp.ele.android.download.ACTION_DOWNLOAD_EVENT";
}
