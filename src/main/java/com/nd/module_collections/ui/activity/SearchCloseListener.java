package com.nd.module_collections.ui.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Finishes the search screen when its SearchView is closed. Returning true tells SearchView the
 * close was handled, so its own default clearing and dismissing is skipped.
 */
class SearchCloseListener implements SearchView.OnCloseListener {
    final CollectionsSearchActivity activity;

    public boolean onClose() {
        this.activity.finish();
        return true;
    }

    SearchCloseListener(final CollectionsSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
