/*
 * Click listener bound to one InvalidActivity. A click calls finish on it.
 */
package com.nd.android.backpacksystem.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Header back button of the expired items list: closes it.
 */
class InvalidActivityBackListener implements View.OnClickListener {
    final InvalidActivity activity;

    InvalidActivityBackListener(InvalidActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Finishing directly skips any onBackPressed handling in the activity.
        this.activity.finish();
    }
}
