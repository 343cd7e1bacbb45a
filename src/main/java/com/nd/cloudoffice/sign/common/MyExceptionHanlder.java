package com.nd.cloudoffice.sign.common;

import android.app.Activity;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Uncaught exception handler of the place screen: logs the crash, closes the screen and hands the
 * exception on to the handler that was in place before.
 */
public class MyExceptionHanlder implements Thread.UncaughtExceptionHandler {

    private final Activity mActivity;
    private final Thread.UncaughtExceptionHandler mDefault = Thread.getDefaultUncaughtExceptionHandler();

    public MyExceptionHanlder(Activity activity) {
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyExceptionHanlder", "uncaught in " + thread.getName(), ex);
        mActivity.finish();
        if (mDefault != null && !(mDefault instanceof MyExceptionHanlder)) {
            mDefault.uncaughtException(thread, ex);
        }
    }
}
