/*
 * Fires the app's "qrcode_scan" event through AppFactory with no extra data, then closes the
 * confirm page.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * "Scan again" after a failure: opens the scanner and closes this page.
 */
class RescanClickListener implements View.OnClickListener {

    final LoginConfirmActivity activity;

    RescanClickListener(LoginConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        AppFactory.instance().triggerEvent(activity, "qrcode_scan", null);
        // Finishing comes after the event, so the activity is still a live context when the event
        // is fired.
        activity.finish();
    }
}
