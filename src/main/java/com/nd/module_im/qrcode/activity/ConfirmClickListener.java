package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * "Sign in": lets the other device sign in with this account.
 */
class ConfirmClickListener implements View.OnClickListener {

    final LoginConfirmActivity activity;

    ConfirmClickListener(LoginConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.presenter.confirm(activity.loginToken);
    }
}
