/*
 * Rx source that makes the no-disturb change for the view's conversation, asking for the opposite
 * of checked, and emits the manager's boolean result once before completing.
 */
package com.nd.module_im.common.widget;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.Subscriber;

class NoDisturbSubscribe implements Observable.OnSubscribe<Boolean> {

    final NoDisturbView view;
    final boolean checked;

    NoDisturbSubscribe(NoDisturbView view, boolean checked) {
        this.view = view;
        this.checked = checked;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        // conversationId is read when the subscription runs, on the io scheduler that
        // NoDisturbView picks, so this call is free to block.
        boolean val = NoDisturbManager.INSTANCE.setNoDisturb(view.conversationId, !checked);
        subscriber.onNext(val);
        subscriber.onCompleted();
    }
}
