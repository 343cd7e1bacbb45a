/*
 * Sink that receives a tag together with a long time value.
 */
package com.nd.hy.android.commons.util.time;

public interface ITimeLogger {

    void log(String tag, long time);
}
