/*
 * Bridges SearchView query events to ChatHistoryMsgSearchActivity: typing only re-lays out the
 * search container, and submitting a non-empty query starts a search with true as the second
 * argument.
 */
package com.nd.module_im.im.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final ChatHistoryMsgSearchActivity activity;

    SearchQueryListener(ChatHistoryMsgSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.searchContainer.requestLayout();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!TextUtils.isEmpty(query)) {
            activity.search(query, true);
        }

        // Returning false lets SearchView carry on with its default handling of the submit.
        return false;
    }
}
