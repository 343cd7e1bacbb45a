/*
 * Reads conversations and their extras from the cache in _IMManager.instance and answers the IM
 * screens' questions: muted, @-mentions, draft, pin and top times, unread counts and
 * official-account subscription. A null list becomes an empty list. A missing conversation or
 * extra gives false, null or 0. The write methods work through the conversation's own calls
 * (setAllMessagesRead, saveOrUpdateExtraInfo).
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * Conversation queries of the IM screens, over the SDK's conversations and their extras.
 */
public final class ConversationUtils {
    private ConversationUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<IConversation> getAllConversations() {
        List<IConversation> list = _IMManager.instance.getAllConversations();
        // A null from the SDK becomes a new empty list, so the loops below can iterate without a
        // null check.
        return list == null ? new ArrayList<IConversation>() : list;
    }

    public static List<IConversation> getAllAgentConversations() {
        List<IConversation> list = _IMManager.instance.getAllAgentConversation();
        return list == null ? new ArrayList<IConversation>() : list;
    }

    public static IConversation getConversationFromCache(String conversationId) {
        return _IMManager.instance.getConversation(conversationId);
    }

    public static boolean isGroupConversation(IConversation conversation) {
        // Only the GROUP entity type counts; a null conversation or any other type gives false.
        return conversation != null
                && EntityGroupType.getType(conversation.getEntityGroupTypeValue()) == EntityGroupType.GROUP;
    }

    public static boolean isGroupConversation(String conversationId) {
        return isGroupConversation(getConversationFromCache(conversationId));
    }

    public static boolean isNoDisturb(String conversationId) {
        IConversation conversation = getConversationFromCache(conversationId);
        // A conversation missing from the cache and one without the no-disturb extra both count as
        // not muted.
        IConversationExt_NoDisturb ext = conversation == null ? null
                : conversation.getExtraInfo(IConversationExt_NoDisturb.class);
        return ext != null && ext.isNoDisturb();
    }

    public static boolean isConversationWithAtExtInfo(String conversationId) {
        IConversation conversation = getConversationFromCache(conversationId);
        IConversationExt_At at = conversation == null ? null : conversation.getExtraInfo(IConversationExt_At.class);
        // True only when the @ extra holds a non-empty list; a null list counts as no mentions.
        return at != null && at.getAtMsgList() != null && !at.getAtMsgList().isEmpty();
    }

    public static String getDraft(IConversation conversation) {
        IConversationExt_Draft draft = conversation == null ? null
                : conversation.getExtraInfo(IConversationExt_Draft.class);
        return draft == null ? null : draft.getDraft();
    }

    /**
     * Time the conversation was pinned at, 0 when it is not pinned.
     */
    public static long getTopTime(IConversation conversation) {
        IConversationExt_Up up = conversation == null ? null : conversation.getExtraInfo(IConversationExt_Up.class);
        return up == null ? 0 : up.getUpTime();
    }

    /**
     * Time an official account's messages are kept on top until, 0 when they are not.
     */
    public static long getPspMessageTopTime(IConversation conversation) {
        IConversationExt_EndTime endTime = conversation == null ? null
                : conversation.getExtraInfo(IConversationExt_EndTime.class);
        return endTime == null ? 0 : endTime.getEndTime();
    }

    public static void switchTopTime(IConversation conversation, boolean top) {
        IConversationExt_Up up = conversation == null ? null : conversation.getExtraInfo(IConversationExt_Up.class);
        if (up != null) {
            // Pinning stores the current time and unpinning stores 0, the same 0 that getTopTime
            // returns for an unpinned conversation. Nothing happens when the extra is absent.
            up.setUpTime(top ? System.currentTimeMillis() : 0);
            conversation.saveOrUpdateExtraInfo(up);
        }
    }

    /**
     * Unread messages over all conversations that are not muted.
     */
    public static int getUnreadMessageCount() {
        int count = 0;
        for (IConversation conversation : getAllConversations()) {
            // Muted conversations are left out. Example: 3 unread in a normal chat and 5 in a
            // muted one give 3. Each conversation is looked up again by id to check the muted
            // state.
            if (!isNoDisturb(conversation.getConversationId())) {
                count += conversation.getUnreadMessageAmount();
            }
        }
        return count;
    }

    public static boolean hasUnreadMessage() {
        // Unlike getUnreadMessageCount, muted conversations count here. The earlier example would
        // return true here while that count gives only the normal chat's 3, and a muted chat alone
        // makes this true while that count is 0.
        for (IConversation conversation : getAllConversations()) {
            if (conversation.getUnreadMessageAmount() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void setAllMessageRead(String conversationId) {
        IConversation conversation = getConversationFromCache(conversationId);
        if (conversation != null) {
            conversation.setAllMessagesRead();
        }
    }

    public static void setAllConversationRead() {
        for (IConversation conversation : getAllConversations()) {
            // Skips conversations with nothing unread, so only those that need it are updated.
            if (conversation.getUnreadMessageAmount() > 0) {
                conversation.setAllMessagesRead();
            }
        }
    }

    /**
     * Whether the conversation belongs to one of the subscribed official accounts.
     */
    public static boolean isSubPsp(List<OfficialAccountDetail> subPspList, String conversationId) {
        if (subPspList == null || conversationId == null) {
            return false;
        }
        for (OfficialAccountDetail detail : subPspList) {
            // conversationId is checked for null first and kept on the left of equals, so a detail
            // with a null id gives false instead of throwing.
            if (conversationId.equals(detail.getConv_id())) {
                return true;
            }
        }
        return false;
    }
}
