/*
 * Observable source that sends a join request with a note and an attachment list. When subscribed,
 * it builds a JoinRequest, calls joinGroup with the presenter view's group id, emits the one
 * result and completes. Any exception, including one from building the request, is printed and
 * sent to onError. attachments is null when UploadCompletedSubscriber finds no image tiles.
 */
package com.nd.module_im.group.verification.join;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

import rx.Observable;
import rx.Subscriber;

class JoinGroupOnSubscribe implements Observable.OnSubscribe {

    final String note;
    final List attachments;
    final GroupVerificationPresenter presenter;

    JoinGroupOnSubscribe(GroupVerificationPresenter presenter, String note, List attachments) {
        this.presenter = presenter;
        this.note = note;
        this.attachments = attachments;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void subscribeJoin(Subscriber<? super GroupJoinResult> subscriber) {
        try {
            // Building happens inside the try block, so a builder failure reaches the subscriber
            // as an error rather than escaping from the io thread.
            JoinRequest request = new JoinRequest.Builder()
                    .appendNote(note)
                    .appendAttachment(attachments)
                    .build();
            GroupJoinResult result = _IMManager.instance.getMyGroups().joinGroup(presenter.view.getGroupId(), request);
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object o) {
        subscribeJoin((Subscriber<? super GroupJoinResult>) o);
    }
}
