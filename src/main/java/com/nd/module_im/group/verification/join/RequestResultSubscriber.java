/*
 * Result subscriber for GroupJoinRequester: each result is handed to the activity's onJoinResult,
 * which shows success and closes the screen. Completion and error both clear the requester's
 * subscription and dismiss the progress dialog; an error is also shown. Unlike
 * JoinResultSubscriber, it only nulls the field and does not call unsubscribe.
 */
package com.nd.module_im.group.verification.join;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Subscriber;

class RequestResultSubscriber extends Subscriber<GroupJoinResult> {

    final GroupJoinRequester requester;

    RequestResultSubscriber(GroupJoinRequester requester) {
        this.requester = requester;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onResult(GroupJoinResult result) {
        requester.activity.onJoinResult(result);
    }

    @Override
    public void onCompleted() {
        requester.subscription = null;
        requester.activity.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        requester.subscription = null;
        requester.activity.dismissProgressDialog();
        requester.activity.showError(e);
    }

    @Override
    public void onNext(GroupJoinResult groupJoinResult) {
        onResult(groupJoinResult);
    }
}
