/*
 * Lazily created single ILogger that forwards each HttpMessage to the ReportLog singleton, always
 * passing 0 as the first argument.
 */
package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.ReportLog;
import com.nd.hy.androd.cache.log.model.HttpMessage;

/**
 * 默认的ILogger接口的实现
 */
public class DefaultLogger implements ILogger {

    private static ILogger sInstance = null;

    private DefaultLogger() {

    }

    public static ILogger getsInstance() {
        if (null == sInstance)
            sInstance = new DefaultLogger();
        return sInstance;
    }

    @Override
    public void saveLog(HttpMessage httpMessage) {
        ReportLog.getInstance().saveLog(0, httpMessage);
    }
}
