/*
 * Logger2 implementation that forwards each message to the Android system log under the fixed tag
 * "CloudAtlas", mapping debug, warn and error to Log.d, Log.w and Log.e.
 */
package com.nd.cloudatlas.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public final class AndroidLogger implements Logger2 {
    public AndroidLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void debug(String msg) {
        Log.d("CloudAtlas", msg);
    }

    @Override
    public void error(String msg, Throwable throwable) {
        Log.e("CloudAtlas", msg, throwable);
    }

    @Override
    public void warn(String msg) {
        Log.w("CloudAtlas", msg);
    }

    @Override
    public void error(String msg) {
        Log.e("CloudAtlas", msg);
    }
}
