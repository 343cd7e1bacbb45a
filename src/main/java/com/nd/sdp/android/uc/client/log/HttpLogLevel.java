package com.nd.sdp.android.uc.client.log;

/**
 * ALL logs every request, ONLY_ERROR only failed ones.
 */
public enum HttpLogLevel {
    ALL,
    ONLY_ERROR
}
