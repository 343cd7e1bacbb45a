/*
 * Runs the search screen's search on every text change and on submit. Each run of spaces is
 * stripped first, so "red  cup " searches for "redcup".
 */
package com.nd.module_collections.ui.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    @Override
    public boolean onQueryTextChange(final String newText) {
        String query = newText.replaceAll(" +", "");
        this.activity.searchController.search(query);
        // Returning false leaves SearchView's own default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        String searchText = query.replaceAll(" +", "");
        this.activity.searchController.search(searchText);
        return false;
    }

    SearchQueryListener(final CollectionsSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final CollectionsSearchActivity activity;
}
