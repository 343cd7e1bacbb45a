/*
 * `postException` is the single entry point and ignores null. It prints the stack trace first,
 * then wraps the throwable in a `MapScriptable` and triggers the event on the application context.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Hands caught exceptions to the crash report component through its "report_exception_name" event;
 * without that component they are only printed.
 */
public final class CrashReportManager {

    static final String EVENT_REPORT_EXCEPTION = "report_exception_name";
    static final String PARAM_EXCEPTION = "report_exception_param_key";

    private CrashReportManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    public static void postException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        throwable.printStackTrace();
        // A `RuntimeException` from event dispatch is caught and printed. This way a failed report
        // does not throw a new error into the caller.
        try {
            MapScriptable param = new MapScriptable();
            param.put(PARAM_EXCEPTION, throwable);
            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                    EVENT_REPORT_EXCEPTION, param);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
