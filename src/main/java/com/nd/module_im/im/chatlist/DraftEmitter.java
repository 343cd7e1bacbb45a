package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

import rx.Observable;
import rx.Subscriber;

class DraftEmitter implements Observable.OnSubscribe<IConversationExt_Draft> {
    final BaseConversationItem item;
    DraftEmitter(BaseConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super IConversationExt_Draft> subscriber) {
        subscriber.onNext(item.conversation.getExtraInfo(IConversationExt_Draft.class));
        subscriber.onCompleted();
    }
}
