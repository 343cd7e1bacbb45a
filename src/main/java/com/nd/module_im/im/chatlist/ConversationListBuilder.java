/*
 * Turns a raw conversation list into the sorted chat-list items shown to the user. Conversations
 * that never had a message are dropped. Those belonging to subscription-type official accounts are
 * collapsed into one default entry, and the rest go through the owner's item factory. The result
 * is sorted and capped at 300 entries.
 */
package com.nd.module_im.im.chatlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

class ConversationListBuilder implements Func1<List<IConversation>, List<ChatItemContract>> {
    final ConversationListProvider owner;
    ConversationListBuilder(ConversationListProvider owner) {
        this.owner = owner;
    }

    @Override
    public List<ChatItemContract> call(List<IConversation> conversations) {
        // Fetched once per call, on the io scheduler chosen by ConversationListProvider, and then
        // matched against each conversation's id below.
        List<OfficialAccountDetail> officialAccounts = MyOfficialAccounts.INSTANCE.getSubscribeListByPage(
                OfficialAccountType.TYPE_SUB, 0, -1);

        List<ChatItemContract> chatItems = new ArrayList<>();

        IConversation lastOfficialAccount = null;
        for (IConversation conversation: conversations) {
            // A last message time of 0 marks a conversation with nothing to show, so it gets no
            // item at all.
            if (conversation.getLastMsgTime() == 0) {
                continue;
            }
            String convKey = conversation.getConversationId();
            boolean isOfficial = false;

            for (OfficialAccountDetail detail : officialAccounts) {
                if (detail.getConv_id().equals(convKey)) {
                    isOfficial = true;
                    // Keeps the newest subscribed conversation; the comparison is strict, so with
                    // times 5, 9 and 9 the first conversation with time 9 wins.
                    if (lastOfficialAccount == null
                            || (conversation.getLastMsgTime() > lastOfficialAccount.getLastMsgTime())) {
                        lastOfficialAccount = conversation;
                    }
                    break;
                }
            }

            if (!isOfficial) {
                try {
                    chatItems.add(owner.itemFactory.createItem(conversation));
                } catch (ConversationItemFactoryImpl.ItemCreateException e) {
                    // 无法创建的会话不加入列表
                }
            }
        }
        if (lastOfficialAccount != null) {
            // Only one entry stands for all subscribed accounts, and it is built from the newest
            // of them.
            chatItems.add(owner.itemFactory.createDefaultItem(lastOfficialAccount));
        }
        Collections.sort(chatItems);

        // subList returns a view of the first 300 sorted items, not a copy.
        if (chatItems.size() > 300) {
            return chatItems.subList(0, 300);
        } else {
            return chatItems;
        }
    }
}
