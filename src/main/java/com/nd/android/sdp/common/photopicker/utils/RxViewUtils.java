/*
 * Turns a view's clicks into an RxJava Observable. Subscribing installs a click listener, and each
 * click is forwarded to onNext as the clicked view; the stream never completes.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Click events of a view as an Observable.
 */
public final class RxViewUtils {
    private RxViewUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<View> clicks(final View view) {
        return Observable.create(new Observable.OnSubscribe<View>() {
            @Override
            public void call(final Subscriber<? super View> subscriber) {
                // Each subscription sets the view's single click listener, replacing any earlier
                // one, including an earlier subscriber's.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener stays on the view after unsubscription, so later clicks are
                        // dropped here.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(v);
                        }
                    }
                });
            }
        });
    }
}
