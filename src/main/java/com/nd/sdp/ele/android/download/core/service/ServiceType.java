package com.nd.sdp.ele.android.download.core.service;

/**
 * Where the download service runs: in the app's process, or in its own download process.
 */
public enum ServiceType {
    LOCAL,
    REMOTE
}
