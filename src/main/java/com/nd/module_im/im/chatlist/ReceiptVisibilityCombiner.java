/*
 * Decides the receipt flag of a person conversation from its receipt message id, its unread count
 * and its summary message id.
 */
package com.nd.module_im.im.chatlist;

import rx.functions.Func3;

class ReceiptVisibilityCombiner implements Func3<Long, Integer, Long, Boolean> {
    final PersonConversation owner;
    ReceiptVisibilityCombiner(PersonConversation owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(Long receiptMsgId, Integer unreadCount, Long unreadMsgId) {
        /* 有未读消息时为false*/
        if (unreadCount > 0) {
            return false;
        }

        /* 尚无回执时，仅取决于是否有消息ID*/
        if (receiptMsgId == 0) {
            // With no receipt yet, any positive summary id gives true, and -1 gives false.
            return unreadMsgId > 0;
        }

        // For example, receipt 10 with summary 15 gives true and summary 8 gives false; an unread
        // count above 0 already gave false before this point.
        return receiptMsgId > 0 && unreadMsgId > 0
                /* 消息在回执之后*/
                && unreadMsgId > receiptMsgId;
    }
}
