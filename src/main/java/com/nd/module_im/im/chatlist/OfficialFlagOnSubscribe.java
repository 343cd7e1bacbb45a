/*
 * Emits a single flag for a public-number conversation: 1 if its official account is known locally
 * and has a weight, otherwise 0.
 */
package com.nd.module_im.im.chatlist;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

class OfficialFlagOnSubscribe implements Observable.OnSubscribe<Long> {
    final PublicNumberConversation owner;
    OfficialFlagOnSubscribe(PublicNumberConversation owner) {
        this.owner = owner;
    }

    @Override
    public void call(Subscriber<? super Long> subscriber) {
        // Looked up by the owner's conversationKey at subscription time; any non-zero weight
        // counts, and no completion follows the single value.
        OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccountByUri(owner.conversationKey);
        if (detail != null && detail.getWeight() != 0) {
            subscriber.onNext(1L);
        } else {
            subscriber.onNext(0L);
        }
    }
}
