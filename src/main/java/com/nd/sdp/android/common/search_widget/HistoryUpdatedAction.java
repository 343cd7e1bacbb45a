/*
 * Rx action that takes no arguments and, each time it is called, only writes a "history updated"
 * debug log under the SearchActivity tag.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class HistoryUpdatedAction implements Action0 {

    final SearchActivity activity;

    HistoryUpdatedAction(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Log.d("SearchActivity", "history updated");
    }
}
