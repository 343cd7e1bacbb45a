package com.nd.smartcan.commons.util.logger;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Logger strategy that writes to logcat.
 */
public class LoggerStrategyDefault implements ILoggerStrategy {
    public LoggerStrategyDefault() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    @Override
    public void write(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }
}
