/*
 * Top-menu entry that opens the message-history screen, under the sort name "history".
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class ChatTopMenu_P2P_History implements IChatTopMenu {

    public ChatTopMenu_P2P_History() {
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
        return context.getString(R.string.im_chat_top_menu_p2p_history);
    }

    @Override
    public String getSortName() {
        return "history";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // For a P2P conversation the server conversation id is passed; for any other type the
        // local conversation id is used. The context is converted to an Activity first.
        if (conversation instanceof IConversation_P2P){
            ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), ((IConversation_P2P) conversation).getServerConversationId());
        }else{
            ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), conversation.getConversationId());
        }
    }

}
