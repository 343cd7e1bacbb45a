/*
 * Shows a short toast of a string resource through the application context from AppFactory, so
 * callers need no Context of their own.
 */
package com.nd.module_collections.ui.utils;

import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public final class ToastUtils2 {
    private ToastUtils2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(int resId) {
        Toast.makeText(AppFactory.instance().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
