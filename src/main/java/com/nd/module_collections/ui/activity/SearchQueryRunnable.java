/*
 * Puts a stored query into the search screen's SearchView and submits it at once, which fires the
 * query-text listener's submit callback. As a Runnable, it can be run later.
 */
package com.nd.module_collections.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryRunnable implements Runnable {
    @Override
    public void run() {
        activity.searchView.setQuery(query, true);
    }

    SearchQueryRunnable(final CollectionsSearchActivity activity, final String query) {
        this.activity = activity;
        this.query = query;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final CollectionsSearchActivity activity;
    final String query;
}
