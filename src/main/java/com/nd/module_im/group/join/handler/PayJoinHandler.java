package com.nd.module_im.group.join.handler;

import android.content.Context;

import com.nd.module_im.group.join.JoinGroupManager;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 付费加群: creates a join order, joins it with the group's info into the payment parameters and
 * hands them to the payment component.
 */
public class PayJoinHandler implements JoinResultHandler {
    /**
     * The pay policy; its first parameter holds the amount.
     */
    final IJoinPolicy product;
    Subscription pending;

    public PayJoinHandler(IJoinPolicy product) {
        this.product = product;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Context context, GroupJoinResult result, long groupId, JoinGroupManager.JoinCallback callback) {
        // one payment at a time
        if (pending != null) {
            return;
        }
        callback.pending();
        pending = Observable.zip(Observable.create(new GroupExtInfoLoader(this, groupId)),
                Observable.create(new JoinOrderLoader(this, groupId)),
                new OrderDetailBuilder(this, groupId))
                .cast(MapScriptable.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentCertificateSubscriber(this, callback, context));
    }
}
