/*
 * Forwards every text change from the search view to an Rx subscriber. Before each emission it
 * restores the close button's width if it was collapsed, and it shows the button only while the
 * query has text. Submitting is left to the search view's default handling.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class QueryTextEmitter implements SearchView.OnQueryTextListener{
    final QueryTextOnSubscribe parent;
    final Subscriber subscriber;

    QueryTextEmitter(QueryTextOnSubscribe queryTextOnSubscribe, Subscriber subscriber) {
        parent = queryTextOnSubscribe;
        this.subscriber = subscriber;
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
        // A width of 0 leaves the button unmeasured, so it becomes WRAP_CONTENT and a layout pass
        // is requested; otherwise the visibility changes below would have no visible effect.
        if (parent.activity.closeButton.getLayoutParams().width ==0) {
            parent.activity.closeButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            parent.activity.searchView.requestLayout();
        }
        if (TextUtils.isEmpty(newText)) {
            parent.activity.closeButton.setVisibility(View.GONE);
        } else {
            parent.activity.closeButton.setVisibility(View.VISIBLE);
        }
        // Empty text is emitted as well, so downstream also sees a cleared query; returning false
        // keeps the default listener behaviour.
        subscriber.onNext(newText);
        return false;
    }
};
