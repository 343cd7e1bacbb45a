/*
 * Source for an Rx stream of page numbers. Each subscription attaches a PageScrollListener to the
 * fragment's photo recycler, together with its grid layout manager, and that listener feeds the
 * subscriber.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ScrollPageObservable implements Observable.OnSubscribe<Integer> {
    final PhotoPickerFragment fragment;

    ScrollPageObservable(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        subscribeScroll(subscriber);
    }

    private void subscribeScroll(Subscriber<? super Integer> subscriber) {
        // Each subscription adds one more scroll listener; none is removed in this class, so
        // several subscriptions each get their own listener on the same recycler.
        fragment.photoRecycler.addOnScrollListener(new PageScrollListener(this, fragment.gridLayoutManager, subscriber));
    }
}
