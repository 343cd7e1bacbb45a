package com.nd.android.mycontact.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * "More" under the organization search results: fetches the next page and appends it.
 */
class VOrgFooterListener implements View.OnClickListener {
    private static final int PAGE_SIZE = 20;
    final SelVOrgActivity activity;

    VOrgFooterListener(SelVOrgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.mPresenter.searchUsers(activity.mSrchKey, activity.mSrchPage, PAGE_SIZE, true);
    }
}
