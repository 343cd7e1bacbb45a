/*
 * Drives department search for SelOrgNodesActivity, writing the search key, page and check-state
 * map straight into the activity's fields before calling its presenter.
 */
package com.nd.android.mycontact.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Searches departments when the query is submitted; an emptied query shows the tree again.
 */
class SelOrgNodesSearchListener implements SearchView.OnQueryTextListener {
    private static final int PAGE_SIZE = 20;
    final SelOrgNodesActivity activity;

    SelOrgNodesSearchListener(SelOrgNodesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty submit starts no search, and returning false leaves the SearchView's default
        // handling in place.
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        // A new query resets the page to 0 and clears the search check states, so marks from an
        // earlier query don't carry over.
        activity.mSrchKey = query;
        activity.mSrchPage = 0;
        activity.mSearchCheckStateMap.clear();
        activity.mPresenter.searchDeparts(query, 0, PAGE_SIZE, false);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            activity.show(true, false, false);
        }
        // Returning false keeps the SearchView's own handling of the text change.
        return false;
    }
}
