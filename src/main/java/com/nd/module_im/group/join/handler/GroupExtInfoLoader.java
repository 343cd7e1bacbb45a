package com.nd.module_im.group.join.handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

/**
 * <p/>
 * 获取群的扩展信息
 */
class GroupExtInfoLoader implements Observable.OnSubscribe<Map<String, Object>> {

    final PayJoinHandler handler;
    final long groupId;

    GroupExtInfoLoader(PayJoinHandler handler, long groupId) {
        this.handler = handler;
        this.groupId = groupId;
        // The block never runs, but it keeps a compile-time reference to Hack in this constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits nothing once the subscriber has unsubscribed; otherwise emits a single value and
     * completes, or signals an error if loading fails.
     */
    public void loadGroupExtInfo(Subscriber<? super Map<String, Object>> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            Map<String, Object> groupExtInfo = null;
            try {
                groupExtInfo = new Group(groupId).getGroupExtInfo();
            } catch (ResourceException e) {
                e.printStackTrace();
                subscriber.onError(e);
                return;
            }
            // Reached only when the load succeeded.
            subscriber.onNext(groupExtInfo);
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Subscriber<? super Map<String, Object>> subscriber) {
        loadGroupExtInfo(subscriber);
    }
}
