package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx helpers of the presenters: schedulers, and the composite subscription each presenter keeps
 * (renewed when it was unsubscribed, unsubscribed on detach).
 */
public class RxUtils2 {

    public RxUtils2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Work on the io scheduler, results on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) new IoMainTransformer();
    }

    /**
     * Work on a new thread, results on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> applyAlbumSchedulers() {
        return (Observable.Transformer<T, T>) new NewThreadMainTransformer();
    }

    /**
     * A usable composite: the given one, or a new one when it is null or unsubscribed.
     */
    public static CompositeSubscription renewSubscriptions(CompositeSubscription subscriptions) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscriptions;
    }

    public static CompositeSubscription renewIfUnsubscribed(CompositeSubscription subscriptions) {
        return renewSubscriptions(subscriptions);
    }

    public static CompositeSubscription ensureSubscriptions(CompositeSubscription subscriptions) {
        return renewSubscriptions(subscriptions);
    }

    public static CompositeSubscription ensureComposite(CompositeSubscription subscriptions) {
        return renewSubscriptions(subscriptions);
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static void unsubscribeIfNotNull(Subscription subscription) {
        unsubscribe(subscription);
    }
}
