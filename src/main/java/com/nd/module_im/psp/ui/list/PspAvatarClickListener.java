/*
 * Opens PspInfoActivity for one account of the followed list, passing the account object itself as
 * "psp_info_data" rather than an id.
 */
package com.nd.module_im.psp.ui.list;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * A tap on an account's avatar in the followed list opens its detail page.
 */
class PspAvatarClickListener implements View.OnClickListener {

    final PspListAdapter adapter;
    final OfficialAccountDetail psp;

    PspAvatarClickListener(PspListAdapter adapter, OfficialAccountDetail psp) {
        this.adapter = adapter;
        this.psp = psp;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PspInfoActivity.class);
        intent.putExtra("psp_info_data", psp);
        // Every account in this list is followed, so the flag is always true here.
        intent.putExtra("PSP_HAS_FOLLOWED", true);
        v.getContext().startActivity(intent);
    }
}
