/*
 * Cancels SelVOrgActivity's search and shows its tree when the watched view loses focus.
 */
package com.nd.android.mycontact.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Leaving the search box drops the search and shows the tree again.
 */
class VOrgFocusChangeListener implements View.OnFocusChangeListener {
    final SelVOrgActivity activity;

    VOrgFocusChangeListener(SelVOrgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; only losing it cancels and switches back.
        if (!hasFocus) {
            activity.mPresenter.cancelSearch();
            activity.show(true, false, false);
        }
    }
}
