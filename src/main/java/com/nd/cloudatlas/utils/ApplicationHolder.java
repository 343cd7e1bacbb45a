/*
 * Keeps the Application in a static field so code without a Context can reach it. get returns null
 * until init has been called.
 */
package com.nd.cloudatlas.utils;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

public final class ApplicationHolder {
    private static Application application;

    private ApplicationHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
