package com.nd.hy.android.commons.time;

/** Fetches the server's current time in milliseconds. */
public interface QueryTimeable {

    long queryTime();
}
