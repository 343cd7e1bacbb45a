/*
 * Runnable whose run method only calls updateQueryHint on the held SearchActivity, so that refresh
 * can be scheduled to run later.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.imapp.fix.Hack;

class ReloadRunnable implements Runnable {

    final SearchActivity activity;

    ReloadRunnable(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.updateQueryHint();
    }
}
