/*
 * Connects SearchView text callbacks to SearchActivity. Each text change is trimmed and pushed
 * into querySubject; a submit either searches the trimmed text or, when only whitespace was
 * entered, calls applyPortalQuery.
 */
package com.nd.sdp.android.common.search_widget;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Trimming first means "  " counts as empty and " cat " is searched as "cat".
        String trim = query.trim();
        if (TextUtils.isEmpty(trim)) {
            activity.applyPortalQuery();
        } else {
            activity.search(trim);
            activity.suggestSubject.onNext(trim);
            activity.searchView.clearFocus();
        }
        // Returning false lets SearchView also carry out its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        String trim = newText.trim();
        activity.querySubject.onNext(trim);
        return false;
    }
}
