/*
 * Forwards ILoggerStrategy calls to log4j, looking up the logger named by the tag for each
 * message. Levels set in log4j for a logger name therefore apply to that tag.
 */
package com.nd.smartcan.frame.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.ILoggerStrategy;

import org.apache.log4j.Logger;

public class LoggerStrategyLog4J implements ILoggerStrategy {
    public LoggerStrategyLog4J() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void d(String tag, String message) {
        Logger.getLogger(tag).debug(message);
    }

    @Override
    public void e(String tag, String message) {
        Logger.getLogger(tag).error(message);
    }

    @Override
    public void i(String tag, String message) {
        Logger.getLogger(tag).info(message);
    }

    @Override
    public void v(String tag, String message) {
        // Verbose maps to log4j TRACE, the level below DEBUG.
        Logger.getLogger(tag).trace(message);
    }

    @Override
    public void w(String tag, String message) {
        Logger.getLogger(tag).warn(message);
    }

    @Override
    public void write(int priority, String tag, String message) {
        // Translates android.util.Log priority constants to the matching method. ASSERT or any
        // other unlisted value takes the default branch and is logged at TRACE.
        switch (priority) {
            case Log.VERBOSE:
                v(tag, message);
                break;
            case Log.DEBUG:
                d(tag, message);
                break;
            case Log.INFO:
                i(tag, message);
                break;
            case Log.WARN:
                w(tag, message);
                break;
            case Log.ERROR:
                e(tag, message);
                break;
            default:
                v(tag, message);
                break;

        }
    }
}
