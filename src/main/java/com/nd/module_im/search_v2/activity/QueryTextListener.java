/*
 * Search-box listener that forwards every text edit to the activity's search fragment as a live
 * query. Pressing submit is left to the SearchView's default handling.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class QueryTextListener implements SearchView.OnQueryTextListener {

    final MultiSelectContactActivity activity;

    QueryTextListener(MultiSelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {

        // Returning false leaves the submit event unhandled, so SearchView performs its own
        // default action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Fires on every keystroke, including when the text is cleared, so the fragment receives
        // an empty query too.
        activity.searchFragment.setQuery(query);
        return true;
    }

}
