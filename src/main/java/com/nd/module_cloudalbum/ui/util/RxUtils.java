/*
 * Forwards to RxUtils2: one method returns the given composite or a new one when it is null or
 * unsubscribed; the other unsubscribes unless the subscription is null or already unsubscribed.
 */
package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subscription helpers of the business album presenters.
 */
public class RxUtils {

    public RxUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CompositeSubscription newCompositeSubscriptionIfNeeded(CompositeSubscription subscriptions) {
        return RxUtils2.renewSubscriptions(subscriptions);
    }

    public static void unsubscribeIfNotNull(Subscription subscription) {
        RxUtils2.unsubscribe(subscription);
    }
}
