package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Closing the search box empties the query instead of collapsing the always-open search view.
 */
class SearchTypesCloseListener implements SearchView.OnCloseListener {
    final SearchTypesActivity activity;

    SearchTypesCloseListener(SearchTypesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onClose() {
        activity.searchView.setQuery("", false);
        return true;
    }
}
