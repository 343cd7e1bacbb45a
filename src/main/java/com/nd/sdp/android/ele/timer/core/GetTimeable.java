package com.nd.sdp.android.ele.timer.core;

/**
 * Asks the server for its time (milliseconds since the epoch).
 */
public interface GetTimeable {

    long queryTime();
}
