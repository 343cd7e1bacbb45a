/*
 * Resolves a conversation when subscribed. call asks the owning presenter's getConversation for
 * the stored id and emits the result, which can be null if a subclass returns null. Any exception
 * it throws goes to onError.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;

class ConversationLoader implements Observable.OnSubscribe<IConversation> {
    final BaseFileListPresenter owner;
    final long conversationId;

    ConversationLoader(BaseFileListPresenter owner, long conversationId) {
        this.owner = owner;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super IConversation> subscriber) {
        try {
            // The lookup runs on whatever scheduler the subscription uses, so a slow SDK query
            // blocks that thread rather than the caller of create.
            IConversation conversation = owner.getConversation(conversationId);
            subscriber.onNext(conversation);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
