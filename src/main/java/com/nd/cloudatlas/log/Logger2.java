/*
 * Logging at debug, warn and error levels; errors may carry a throwable.
 */
package com.nd.cloudatlas.log;

public interface Logger2 {
    void debug(String msg);

    void warn(String msg);

    void error(String msg);

    void error(String msg, Throwable throwable);
}
