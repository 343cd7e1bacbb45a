/*
 * Supplies the fallback stream that FallbackTransformer switches to when a query's search ends
 * with no section: subscribing shows the fragment's empty view and hides its progress bar.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class EmptyStateOnSubscribe implements Observable.OnSubscribe {
    final FallbackTransformer parent;

    EmptyStateOnSubscribe(FallbackTransformer parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never calls the subscriber, so this fallback emits nothing and does not complete; only the
     * view state changes.
     */
    public void showEmptyState(Subscriber<? super SearchFragment2.SearchSection> subscriber) {
        parent.parent.fragment.emptyView.setVisibility(View.VISIBLE);
        parent.parent.fragment.progressBar.setVisibility(View.GONE);
    }

    public void call(Object subscriberObject) {
        showEmptyState((Subscriber) subscriberObject);
    }
}
