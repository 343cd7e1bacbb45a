package com.nd.android.mycontact.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * "More" under the department search results: fetches the next page and appends it.
 */
class FooterMoreListener implements View.OnClickListener {
    private static final int PAGE_SIZE = 20;
    final SelOrgNodesActivity activity;

    FooterMoreListener(SelOrgNodesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.mPresenter.searchDeparts(activity.mSrchKey, activity.mSrchPage, PAGE_SIZE, true);
    }
}
