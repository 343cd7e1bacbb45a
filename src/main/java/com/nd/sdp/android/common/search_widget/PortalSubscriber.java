/*
 * Bridges the portal fetch into SearchActivity. A value is written into the activity's
 * searchPortal field before initSearch runs, while an error runs initSearch without touching that
 * field, so the page starts with whatever portal the activity already held.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Stores the fetched search portal and initializes the search page,
 * also when fetching fails.
 */
class PortalSubscriber extends Subscriber<SearchPortal> {

    final SearchActivity activity;

    PortalSubscriber(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.d("SearchActivity", "fetch portal failed.");
        activity.initSearch();
    }

    @Override
    public void onCompleted() {
        // Completion only logs, so a stream that completes without emitting a portal never calls
        // initSearch.
        Log.d("SearchActivity", "fetch portal completed.");
    }

    @Override
    public void onNext(SearchPortal searchPortal) {
        handlePortal(searchPortal);
    }

    public void handlePortal(SearchPortal searchPortal) {
        Log.d("SearchActivity", "portal arrived " + searchPortal);
        // Assigned before initSearch so the new portal is already in place when initialization
        // runs.
        activity.searchPortal = searchPortal;
        activity.initSearch();
    }
}
