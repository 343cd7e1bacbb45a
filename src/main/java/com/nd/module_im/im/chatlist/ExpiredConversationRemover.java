/*
 * Timer callback for an expired conversation. It clears that conversation's end-time extra info
 * and returns a fresh list of all conversations, so the chat list can rebuild.
 */
package com.nd.module_im.im.chatlist;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.functions.Func1;

class ExpiredConversationRemover implements Func1<Long, List<IConversation>> {
    final EndTimeTimerMapper owner;
    final String convKey;
    ExpiredConversationRemover(EndTimeTimerMapper outer, String convKey) {
        this.owner = outer;
        this.convKey = convKey;
    }

    @Override
    public List<IConversation> call(Long aLong) {
        List<IConversation> conversations;
        conversations = _IMManager.instance.getAllConversations();

        // Matches by conversation id; every conversation with that id is handled, and an id that
        // is not found leaves the conversations untouched.
        for (IConversation conv: conversations) {
            if (!conv.getConversationId().equals(convKey)) {
                continue;
            }
            IConversationExt_EndTime endTime = conv
                    .getExtraInfo(IConversationExt_EndTime.class);
            if (endTime != null) {
                // Only the end-time extra info is removed; the conversation itself stays in the
                // returned list.
                conv.deleteExtraInfo(endTime);
            }
        }
        return conversations;
    }
}
