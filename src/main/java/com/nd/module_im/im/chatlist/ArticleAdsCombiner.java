package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_EndTime;

import rx.functions.Func3;

/**
 * Gives the ads icon and text of the latest unread article message, or ("", "") otherwise.
 */
class ArticleAdsCombiner implements Func3<Integer, Pair<IConversationExt_EndTime, Boolean>, ISDPMessage, Pair<String, String>> {
    final PublicNumberConversation owner;
    ArticleAdsCombiner(PublicNumberConversation owner) {
        this.owner = owner;
    }

    @Override
    public Pair<String, String> call(Integer unreadCount,
                                     Pair<IConversationExt_EndTime, Boolean> endTime,
                                     ISDPMessage message) {
        Pair<String, String> adsInfo = new Pair<>("", "");
        // All four conditions must hold. endTime.first comes from getExtraInfo and may be null
        // there; the message's end-time header must be present too.
        if (message instanceof IArticleMessage
                && !message.isRead()
                && endTime.first.isValid()
                && message.getHeader(MessageHeader_EndTime.class).isValid()) {
            String icon = ((IArticleMessage) message).getAdsIcon();
            String ads = ((IArticleMessage) message).getAds();
            adsInfo = new Pair<>(icon, ads);
        }
        return adsInfo;
    }
}
