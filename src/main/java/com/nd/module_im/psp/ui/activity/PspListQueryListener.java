/*
 * Routes SearchView text changes in PspListActivity: an empty string hides the result panel and
 * anything else goes to onQueryChanged. Submit gets no handling of its own, and both methods
 * return false.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

class PspListQueryListener implements SearchView.OnQueryTextListener {
    final PspListActivity activity;

    PspListQueryListener(PspListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (TextUtils.isEmpty(s)) {
            activity.hideSearchResult();
        } else {
            activity.onQueryChanged(s);
        }
        return false;
    }
}
