/*
 * Touch listener on PspListActivity's search-result container. Returning false leaves every touch
 * unconsumed, so each one carries on to the normal view handling.
 */
package com.nd.module_im.psp.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class PspListTouchListener implements View.OnTouchListener {
    final PspListActivity activity;

    PspListTouchListener(PspListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
