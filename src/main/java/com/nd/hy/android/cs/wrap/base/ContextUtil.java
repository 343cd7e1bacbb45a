/*
 * Holds one process-wide Android Context in a static field; getContext returns whatever setContext
 * last stored, or null before any call.
 */
package com.nd.hy.android.cs.wrap.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class ContextUtil {
    public static Context sContext;

    public ContextUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
