/*
 * Creates a pay-to-join order for one group and hands it to an Rx subscriber. The IM SDK's group
 * manager creates the order from the group id (passed as a string) with the e-money channel. The
 * result is emitted once and the stream completes.
 */
package com.nd.module_im.group.join.handler;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;

import rx.Observable;
import rx.Subscriber;

/**
 * <p/>
 * 创建一个加群订单
 */
class JoinOrderLoader implements Observable.OnSubscribe<JoinOrderInfo> {

    final PayJoinHandler handler;
    final long groupId;

    JoinOrderLoader(PayJoinHandler handler, long groupId) {
        this.handler = handler;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void createJoinOrder2(Subscriber<? super JoinOrderInfo> subscriber) {
        try {
            // The SDK call runs on whatever thread subscribes. Any exception it throws, checked or
            // not, skips onNext and onCompleted and goes to onError instead.
            subscriber.onNext(_IMManager.instance.getMyGroups().createJoinOrder(String.valueOf(groupId), "CHANNEL_EMONEY"));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Subscriber<? super JoinOrderInfo> subscriber) {
        createJoinOrder2(subscriber);
    }
}
