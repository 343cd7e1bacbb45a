/*
 * Forwards a tap to the presenter's cancel with the page's current login token; unlike the back
 * arrow, it does not check that token for null first.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * "Cancel": refuses the sign-in of the other device.
 */
class CancelClickListener implements View.OnClickListener {

    final LoginConfirmActivity activity;

    CancelClickListener(LoginConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.presenter.cancel(activity.loginToken);
    }
}
