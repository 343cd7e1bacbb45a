package com.nd.smartcan.commons.util.logger;

/**
 * Where Logger sends its messages.
 */
public interface ILoggerStrategy {
    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void write(int priority, String tag, String message);
}
