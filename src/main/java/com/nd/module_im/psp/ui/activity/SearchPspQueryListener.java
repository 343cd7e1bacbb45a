/*
 * Routes SearchPspActivity's SearchView text: empty text resets the search, and any other text
 * goes to onSearchTextChanged, which trims it. Results follow each text change rather than submit,
 * and both callbacks return false.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

class SearchPspQueryListener implements SearchView.OnQueryTextListener {
    final SearchPspActivity activity;

    SearchPspQueryListener(SearchPspActivity activity) {
        this.activity = activity;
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
        if (TextUtils.isEmpty(newText)) {
            activity.resetSearch();
        } else {
            activity.onSearchTextChanged(newText);
        }
        return false;
    }
}
