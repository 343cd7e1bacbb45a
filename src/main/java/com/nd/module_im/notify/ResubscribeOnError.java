/*
 * Error handler of the notification pipeline. An error ends the Rx subscription, so this prints
 * the trace and calls subscribeMessages again, adding a fresh pipeline to the same
 * CompositeSubscription; stop therefore also cancels the replacement.
 */
package com.nd.module_im.notify;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class ResubscribeOnError implements Action1 {

    final MessageNotifier owner;

    final Context context;

    final CompositeSubscription subscription;

    ResubscribeOnError(MessageNotifier owner, Context context, CompositeSubscription subscription) {
        this.owner = owner;
        this.context = context;
        this.subscription = subscription;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // If the composite has already been unsubscribed, RxJava unsubscribes the added
        // subscription immediately.
        this.owner.subscribeMessages(this.context, this.subscription);
    }

    @Override
    public void call(Object o) {
        this.onError((Throwable)o);
    }
}
