package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Closing the search box clears the query and drops the focus; the box itself stays open.
 */
class SearchCloseListener implements SearchView.OnCloseListener {
    final SelectContactActivity activity;

    SearchCloseListener(SelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onClose() {
        activity.searchView.setQuery("", false);
        activity.searchView.clearFocus();
        return true;
    }
}
