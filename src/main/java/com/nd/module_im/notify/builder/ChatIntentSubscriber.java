/*
 * Emits one Intent that opens the chat for the notified message's conversation and then completes.
 * The owner's getChatClass supplies the chat screen class.
 */
package com.nd.module_im.notify.builder;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.common.utils.ActivityUtil;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

class ChatIntentSubscriber implements Observable.OnSubscribe<Intent> {
    final BaseNotify owner;
    final Context context;

    ChatIntentSubscriber(BaseNotify owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super Intent> subscriber) {
        String conversationId = owner.message.getConversationId();
        // The chatter URI is resolved at subscription time from the conversation that has the
        // message's conversation id.
        String chatterURI = _IMManager.instance.getConversation(conversationId).getChatterURI();
        Class<?> chatClass = owner.getChatClass();
        subscriber.onNext(ActivityUtil.getChatIntent(context, chatterURI, conversationId, null, chatClass));
        subscriber.onCompleted();
    }

}
