/*
 * Builds a UcLogClient whose HTTP log messages go to a listener, then chooses the setExporterror
 * flag from an HttpLogLevel once the superclass is set up. Constructors that take no level use
 * ONLY_ERROR.
 */
package com.nd.sdp.android.uc.client;

import android.util.Log;

import com.nd.sdp.android.uc.client.log.HttpLogLevel;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * UC Client, 添加UC帐号逻辑
 */
public class UcClient extends UcLogClient {
    /**
     * Without a listener, each HTTP log message is written through Logger at WARN level under the
     * tag "ele-http-log".
     */
    public UcClient() {
        //Default Log is Error Log
        super(new HttpLogListener() {
            @Override
            public void onHttpLog(String msg) {
                Logger.write(Log.WARN, "ele-http-log", msg);
            }
        });
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    public UcClient(HttpLogListener listener) {
        super(listener);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    public UcClient(HttpLogListener listener, UcRequestInterceptor ucRequestInterceptor) {
        super(listener, ucRequestInterceptor);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    public UcClient(HttpLogListener listener, UcRequestInterceptor interceptor, UcResponseErrorInterceptor errorInterceptor) {
        super(listener, interceptor, errorInterceptor);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }


    /**
     * The level argument replaces the ONLY_ERROR default that the shorter constructors apply.
     */
    public UcClient(HttpLogListener listener, UcRequestInterceptor interceptor, UcResponseErrorInterceptor errorInterceptor, HttpLogLevel logLevel) {
        super(listener, interceptor, errorInterceptor);
        setHttpLogLevel(logLevel);
    }

    public UcClient(HttpLogListener listener, UcRequestInterceptor interceptor, HttpLogLevel logLevel) {
        super(listener, interceptor);
        setHttpLogLevel(logLevel);
    }

    public UcClient(HttpLogListener listener, HttpLogLevel logLevel) {
        super(listener);
        setHttpLogLevel(logLevel);
    }

    /**
     * Maps ALL to setExporterror(true) and ONLY_ERROR to false. A null level throws
     * NullPointerException from the switch, and any other value leaves the flag as it was.
     */
    private void setHttpLogLevel(HttpLogLevel level) {
        switch (level) {
            case ALL:
                setExporterror(true);
                break;
            case ONLY_ERROR:
                setExporterror(false);
                break;
        }
    }

}
