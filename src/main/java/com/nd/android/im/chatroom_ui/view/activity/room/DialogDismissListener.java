/*
 * Dismiss listener that cancels every subscription in the composite it was given, whatever closed
 * the dialog.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

/**
 * Closing the login progress dialog stops waiting for the room login.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CompositeSubscription subscriptions;

    DialogDismissListener(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Once unsubscribed, a CompositeSubscription cancels anything added to it later at once,
        // so the composite can't be reused after this.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
