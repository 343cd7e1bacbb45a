/*
 * Deletes every message of one conversation when subscribed and emits whether that worked.
 * deleteMessages looks the conversation up by session id, then by uri as a point-to-point chat,
 * and reports a Boolean to the subscriber. PspDetailPresenter.deleteConversation runs it on the io
 * scheduler and passes the result to DeleteResultSubscriber.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;

class DeleteConversationOnSubscribe implements Observable.OnSubscribe {
    final PspDetailPresenter presenter;
    final String sessionId;
    final String uri;

    DeleteConversationOnSubscribe(PspDetailPresenter presenter, String sessionId, String uri) {
        this.presenter = presenter;
        this.sessionId = sessionId;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
		deleteMessages((Subscriber<? super Boolean>) o);
	}

    public void deleteMessages(Subscriber<? super Boolean> subscriber) {
        IConversation conversation = _IMManager.instance.getConversation(sessionId);
        if (conversation == null) {
            // The session id lookup found nothing, so the account uri is tried as a P2P
            // conversation.
            conversation = _IMManager.instance.getConversation(uri,
                    EntityGroupType.P2P);
        }

        if (conversation != null) {
            // Emits the Boolean from deleteAllMessages, which DeleteResultSubscriber turns into a
            // success or failure toast.
            subscriber.onNext(conversation.deleteAllMessages());
        } else {
            // Neither lookup found a conversation, so a plain Throwable is sent and the failure
            // toast is shown.
            subscriber.onError(new Throwable());
        }
        subscriber.onCompleted();
    }
}
