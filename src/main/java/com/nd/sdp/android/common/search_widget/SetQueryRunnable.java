/*
 * Runnable that writes a stored query into SearchActivity's search view without submitting it (the
 * false flag), then drops the view's focus.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.imapp.fix.Hack;

class SetQueryRunnable implements Runnable {

    final SearchActivity activity;
    final String query;

    SetQueryRunnable(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.searchView.setQuery(query, false);
        activity.searchView.clearFocus();
    }
}
