/*
 * Menu entry that pins or unpins a conversation. A conversation counts as pinned when
 * ConversationUtils.getTopTime or getPspMessageTopTime is positive. getTitle and onClick test the
 * same condition, so the label matches what a click does.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

public class ToggleTopAction implements ConversationMenuItem {
    @NonNull
    private ChatItemContract item;

    public ToggleTopAction(@NonNull ChatItemContract item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context context) {
        long endTime = ConversationUtils.getTopTime(item.getConversation());
        long psptoptime = ConversationUtils.getPspMessageTopTime(item.getConversation());
        // Example: top time 0 and psp top time 5 gives the cancel label; only both being zero or
        // negative reads as unpinned.
        if (endTime <= 0 && psptoptime <= 0) {
            return context.getString(R.string.im_chat_recent_conversation_up);
        } else {
            return context.getString(R.string.im_chat_recent_conversation_up_cancel);
        }
    }

    @Override
    public void onClick(View v) {
        IConversation conv = item.getConversation();
        if (ConversationUtils.getPspMessageTopTime(conv) <= 0 && ConversationUtils.getTopTime(conv) <= 0) {
            EventAspect.triggerEvent("IM_home_news", "置顶");
            // Pinning stamps the current time on the Up extension; if the conversation has no Up
            // extension, nothing is saved.
            IConversationExt_Up up = conv.getExtraInfo(IConversationExt_Up.class);
            if (up != null) {
                up.setUpTime(System.currentTimeMillis());
                conv.saveOrUpdateExtraInfo(up);
            }
        } else {
            EventAspect.triggerEvent("IM_home_news", "取消置顶");
            // Unpinning deletes the EndTime extension when present, then zeroes the Up time rather
            // than removing that extension.
            IConversationExt_EndTime endTime = conv.getExtraInfo(IConversationExt_EndTime.class);
            if (endTime != null) {
                conv.deleteExtraInfo(endTime);
            }
            IConversationExt_Up up = conv.getExtraInfo(IConversationExt_Up.class);
            if (up != null) {
                up.setUpTime(0);
                conv.saveOrUpdateExtraInfo(up);
            }
        }
    }
}
