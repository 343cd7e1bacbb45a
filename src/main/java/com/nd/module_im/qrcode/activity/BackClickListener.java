package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The toolbar's back arrow refuses the sign-in, as the cancel link does, and leaves.
 */
class BackClickListener implements View.OnClickListener {

    final LoginConfirmActivity activity;

    BackClickListener(LoginConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (activity.loginToken != null) {
            activity.presenter.cancel(activity.loginToken);
        } else {
            activity.finish();
        }
    }
}
