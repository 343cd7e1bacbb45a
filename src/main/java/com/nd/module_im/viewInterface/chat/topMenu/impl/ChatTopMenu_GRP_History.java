/*
 * Top-menu entry for a group chat that opens the message-history screen for the conversation,
 * under the sort name "history".
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_History implements IChatTopMenu {

    public ChatTopMenu_GRP_History() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_history;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_history);
    }

    @Override
    public String getSortName() {
        return "history";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The context is converted to an Activity by StyleUtils before starting. The local
        // conversation id is passed as-is, unlike P2P_History, which uses the server id for P2P
        // chats.
        ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), conversation.getConversationId());
    }

}
