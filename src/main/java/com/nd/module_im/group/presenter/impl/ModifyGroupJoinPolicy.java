/*
 * Observable source that saves a join policy on a group. When subscribed, it calls the group's
 * modifyJoinPolicy and then completes without emitting any item. If the save throws, the exception
 * goes to onError instead.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import rx.Observable;
import rx.Subscriber;

/**
 * Saves the chosen join policy of a group; completes without a value.
 */
class ModifyGroupJoinPolicy implements Observable.OnSubscribe<Void> {
    final GroupJoinSettingPresenter presenter;
    final Group group;
    final GroupJoinPolicy policy;

    ModifyGroupJoinPolicy(GroupJoinSettingPresenter presenter, Group group, GroupJoinPolicy policy) {
        this.presenter = presenter;
        this.group = group;
        this.policy = policy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        // Runs on the thread the subscription is made on, so the save stays off the main thread
        // only if the caller adds subscribeOn.
        try {
            group.modifyJoinPolicy(policy);
            subscriber.onCompleted();
        } catch (Exception e) {
            // Turning the exception into onError lets the subscriber handle a failed save as a
            // normal terminal event.
            subscriber.onError(e);
        }
    }
}
