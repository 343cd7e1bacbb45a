package com.nd.module_im.im.util;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

/**
 * Drops the summary subscription of the forward confirm dialog once the dialog is gone.
 */
final class DismissUnsubscriber implements DialogInterface.OnDismissListener {

    private final Subscription subscription;

    DismissUnsubscriber(Subscription subscription) {
        this.subscription = subscription;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
