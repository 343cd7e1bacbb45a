/*
 * Opens PspInfoActivity for one search result, passing the result object as "psp_info_data" and
 * its follow state as "PSP_HAS_FOLLOWED".
 */
package com.nd.module_im.psp.ui.list;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * A tap on a search result opens the account's detail page, followed or not as the result says.
 */
class PspSearchItemClickListener implements View.OnClickListener {

    final PspSearchAdapter adapter;
    final OfficialAccountDetail item;

    PspSearchItemClickListener(PspSearchAdapter adapter, OfficialAccountDetail item) {
        this.adapter = adapter;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PspInfoActivity.class);
        intent.putExtra("psp_info_data", item);
        // Any state other than UN_FOLLOWED, null included, counts as followed; PspNetSearchView's
        // showItems sets each result to FOLLOWED or UN_FOLLOWED from the phone's store before it
        // is shown.
        intent.putExtra("PSP_HAS_FOLLOWED", item.getIsFollowed() != OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED);
        v.getContext().startActivity(intent);
    }
}
