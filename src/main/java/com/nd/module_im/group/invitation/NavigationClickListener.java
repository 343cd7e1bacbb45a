/*
 * The toolbar's navigation click finishes the detail activity.
 */
package com.nd.module_im.group.invitation;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The toolbar's back arrow closes the invitation page.
 */
class NavigationClickListener implements View.OnClickListener {
    final GroupInvitationDetailActivity activity;

    NavigationClickListener(GroupInvitationDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Finishing is the whole effect; nothing is saved or confirmed.
        activity.finish();
    }
}
