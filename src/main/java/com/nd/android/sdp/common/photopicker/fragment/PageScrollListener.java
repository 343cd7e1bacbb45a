/*
 * Adapts scroll paging to an Rx subscriber. EndlessScrollListener decides when to call onLoadMore,
 * and this class forwards each page number to the subscriber and detaches from the grid once the
 * subscriber is gone.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.common.photopicker.utils.EndlessScrollListener;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Emits the next page number when the grid nears its end; leaves the grid once unsubscribed.
 */
class PageScrollListener extends EndlessScrollListener {
    final ScrollPageObservable owner;
    final Subscriber<? super Integer> subscriber;

    PageScrollListener(ScrollPageObservable owner, GridLayoutManager layoutManager, Subscriber<? super Integer> subscriber) {
        super(layoutManager);
        this.owner = owner;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // After unsubscription the listener removes itself, so no page goes to a dead subscriber
        // and the grid stops holding this listener.
        if (subscriber.isUnsubscribed()) {
            recyclerView.removeOnScrollListener(this);
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onLoadMore(int page) {
        // Pages are sent as they are asked for; this class does no de-duplication.
        subscriber.onNext(page);
    }
}
