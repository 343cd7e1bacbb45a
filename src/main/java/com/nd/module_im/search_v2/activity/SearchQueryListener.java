/*
 * Passes each text change straight to the activity's search fragment and leaves submits to the
 * search view's default handling.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener{
    final SearchActivity activity;

    SearchQueryListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every change, including a change to an empty string when the text is cleared; no
        // debouncing is done here.
        activity.searchFragment.search(newText);
        return false;
    }

}
