/*
 * Click listener bound to one BackpackActivity. A click finishes that activity.
 */
package com.nd.android.backpacksystem.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Header back button of the backpack: closes it.
 */
class BackButtonListener implements View.OnClickListener {
    /**
     * Holds the activity strongly for as long as the listener lives.
     */
    final BackpackActivity activity;

    BackButtonListener(BackpackActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // finish is called directly, so no onBackPressed override runs.
        this.activity.finish();
    }
}
