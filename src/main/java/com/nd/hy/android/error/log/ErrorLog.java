/*
 * Holds the process-wide error logging configuration in a lazily created single instance; init
 * builds a new ErrorLogConfig, replacing any earlier one, and ErrorHandler's entry points read it
 * back and skip their work while it is still null.
 */
package com.nd.hy.android.error.log;

import com.nd.hy.android.error.log.config.ErrorLogConfig;

public class ErrorLog {
    private static ErrorLog sErrorLog;

    private ErrorLogConfig mErrorLogConfig;

    private ErrorLog() {
    }

    public static ErrorLog getInstance() {
        if (sErrorLog == null) {
            sErrorLog = new ErrorLog();
        }
        return sErrorLog;
    }

    public ErrorLogConfig getErrorLogConfig() {
        return mErrorLogConfig;
    }

    public void init(String clientId, String uploadUrl, int uploadStrategy) {
        mErrorLogConfig = new ErrorLogConfig(clientId, uploadUrl, uploadStrategy);
    }

    public void init(String clientId, String uploadUrl, int uploadStrategy, String userId, String userName) {
        mErrorLogConfig = new ErrorLogConfig(clientId, uploadUrl, uploadStrategy, userId, userName);
    }
}
