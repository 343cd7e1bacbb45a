/*
 * Maps a freshly published list of official accounts to the weight flag of the owner's
 * conversation.
 */
package com.nd.module_im.im.chatlist;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Func1;

class OfficialWeightMapper implements Func1<List<OfficialAccountDetail>, Long> {
    final PublicNumberConversation owner;
    OfficialWeightMapper(PublicNumberConversation owner) {
        this.owner = owner;
    }

    @Override
    public Long call(List<OfficialAccountDetail> accounts) {
        for(OfficialAccountDetail detail : accounts) {
            // The account URI is compared as a string; only a positive weight gives 1, and an
            // empty list or no match gives 0.
            if (owner.conversationKey.equals(String.valueOf(detail.getUri())) && detail.getWeight() > 0) {
                return 1L;
            }
        }
        return 0L;
    }
}
