/*
 * Supplies the starting receipt message id for a person conversation when subscribed: the id from
 * the conversation's receipt extra info, or 0 when there is none.
 */
package com.nd.module_im.im.chatlist;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

import rx.Observable;
import rx.Subscriber;

/* 加上初始值*/
class ReceiptMsgIdOnSubscribe implements Observable.OnSubscribe<Long> {
    final PersonConversation owner;
    final IConversation_P2P conversation;
    ReceiptMsgIdOnSubscribe(PersonConversation owner, IConversation_P2P conversation) {
        this.owner = owner;
        this.conversation = conversation;
    }

    @Override
    public void call(Subscriber<? super Long> subscriber) {
        IConversationExt_Receipt receipt = conversation.getExtraInfo(IConversationExt_Receipt.class);
        // ReceiptVisibilityCombiner treats 0 as no receipt yet; one value is emitted and the
        // stream does not complete.
        subscriber.onNext(receipt == null ? 0 : receipt.getMsgId());
    }
}
