/*
 * Null-tolerant helpers for RxJava subscriptions. A CompositeSubscription that has been
 * unsubscribed unsubscribes anything added to it later right away, so ensureComposite replaces
 * such a composite with a fresh one. unsubscribe skips null and already ended subscriptions.
 */
package com.nd.module_collections.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public final class RxUtils {

    private RxUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The given composite, or a new one when it is missing or already unsubscribed. */
    public static CompositeSubscription ensureComposite(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
