/*
 * Immutable log record. Its time is captured in epoch milliseconds when the record is built, and
 * Appender formats that time as the date in front of each line.
 */
package com.nd.hy.android.logger.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One record handed to the appenders.
 */
public class LogMessage {

    private final String loggerName;
    private final int level;
    private final String message;
    private final long time;

    /**
     * Logger passes an android.util.Log priority as level; the file appender does not write the
     * level or the logger name.
     */
    public LogMessage(String loggerName, int level, String message) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.loggerName = loggerName;
        this.level = level;
        this.message = message;
        this.time = System.currentTimeMillis();
    }

    public String getLoggerName() {
        return loggerName;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}
