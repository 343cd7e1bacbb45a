/*
 * Click listener that asks the owning PspSearchAdapter to follow the account it was created for;
 * the search adapter attaches one to the follow button of each unfollowed row.
 */
package com.nd.module_im.psp.ui.list;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

class FollowClickListener implements View.OnClickListener {
    final OfficialAccountDetail psp;
    final PspSearchAdapter adapter;
    FollowClickListener(PspSearchAdapter adapter, OfficialAccountDetail psp) {
        this.adapter = adapter;
        this.psp = psp;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        adapter.followPsp(v, psp);
    }
}
