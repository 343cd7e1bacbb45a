/*
 * Rx step that re-emits a conversation list, merged with later lists that fire when conversations
 * with an end time expire. Each expiring conversation gets its own timer, and the timer's tick
 * reloads all conversations through ExpiredConversationRemover.
 */
package com.nd.module_im.im.chatlist;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.Observable;
import rx.functions.Func1;

class EndTimeTimerMapper implements Func1<List<IConversation>, Observable<List<IConversation>>> {
    final ConversationListProvider owner;
    EndTimeTimerMapper(ConversationListProvider owner) {
        this.owner = owner;
    }

    @Override
    public Observable<List<IConversation>> call(List<IConversation> conversations) {
        // The list itself is emitted first, so the chat list updates even when no conversation has
        // an end time.
        Observable<List<IConversation>> additional = Observable.just(conversations);

        for (IConversation conversation : conversations) {
            IConversationExt_EndTime endTime = conversation
                    .getExtraInfo(IConversationExt_EndTime.class);
            // An end time of 0 or below means no expiry is scheduled for that conversation.
            if (endTime != null && endTime.getEndTime() > 0) {
                /* 安排到期处理*/
                long now = _IMManager.instance.getServerTime();
                // Server time is scaled by 1000 to match the millisecond end time, plus 1 ms: an
                // end time of 10,000 and a server time of 8 give 10,000 − 8,000 + 1 = 2,001 ms.
                long delay = endTime.getEndTime() - now * 1000 + 1;

                String convKey = conversation.getConversationId();
                additional = additional.mergeWith(Observable.timer(
                        delay, TimeUnit.MILLISECONDS)
                    .map(new ExpiredConversationRemover(this, convKey)));
            }
        }

        return additional;
    }
}
