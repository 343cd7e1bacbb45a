/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was there before; on a crash it uploads an error log line, records in CrossProcessConfig
 * that the shutdown was not normal when the transport layer has an app context, then passes the
 * crash on to the earlier handler.
 */
package com.nd.sdp.core;

import com.nd.sdp.im.transportlayer.Utils.CrossProcessConfig;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Logs a crash of the core service's process and marks the stop as abnormal, so that the service
 * logs in again when it is restarted.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler sInstance = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init() {
        // Skipping when already installed keeps previous from pointing at this handler, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TransportLogUtils.UploadLogE("CrashHandler", "crash in " + thread.getName() + ": " + ex);
        // The flag is written only when an app context exists; otherwise the crash is only logged.
        if (TransportLayerFactory.getInstance().getAppContext() != null) {
            CrossProcessConfig.getInstance(TransportLayerFactory.getInstance().getAppContext()).setNormalShutdown(false);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
