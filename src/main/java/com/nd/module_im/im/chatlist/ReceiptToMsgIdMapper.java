/*
 * Turns each receipt change of a person conversation into a single-value stream of its message id,
 * for use with switchMap.
 */
package com.nd.module_im.im.chatlist;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;

import rx.Observable;
import rx.functions.Func1;

/* 回执发生变化*/
class ReceiptToMsgIdMapper implements Func1<IConversationExt_Receipt, Observable<? extends Long>> {
    final PersonConversation owner;
    ReceiptToMsgIdMapper(PersonConversation owner) {
        this.owner = owner;
    }

    @Override
    public Observable<? extends Long> call(IConversationExt_Receipt receipt) {
        // The receipt must be non-null, since its message id is read directly.
        return Observable.just(receipt.getMsgId());
    }
}
