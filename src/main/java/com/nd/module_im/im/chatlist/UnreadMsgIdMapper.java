/*
 * Extracts the message id from a person conversation's summary map, and emits -1 when the summary
 * should not count toward the receipt flag.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.ArrayMap;

import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class UnreadMsgIdMapper implements Func1<ArrayMap<String, Object>, Observable<? extends Long>> {
    final PersonConversation owner;
    final IConversation_P2P conversation;
    UnreadMsgIdMapper(PersonConversation owner, IConversation_P2P conversation) {
        this.owner = owner;
        this.conversation = conversation;
    }

    @Override
    public Observable<Long> call(ArrayMap<String, Object> map) {
        // The summary's "msg" entry must be an ISDPMessage or be absent; any other type fails on
        // the cast.
        ISDPMessage msg = (ISDPMessage) map.get("msg");
        String chatterUri = conversation.getChatterURI();
        // -1 is emitted for a missing message, a special message, one fixed chatter URI, or a
        // conversation whose chatter is the current user; ReceiptVisibilityCombiner turns -1 into
        // false.
        if (msg == null || MessageUtils.isSpecialMessage(msg)
                || chatterUri.equals("281474976720003")
                || chatterUri.equals(IMSDKGlobalVariable.getCurrentUri())) {
            return Observable.just((long) -1);
        } else {
            return Observable.just(msg.getMsgId());
        }
    }
}
