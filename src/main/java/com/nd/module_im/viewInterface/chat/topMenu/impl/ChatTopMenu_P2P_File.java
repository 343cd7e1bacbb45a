/*
 * Top-menu entry for a one-to-one chat that opens the file list for that chat, under the sort name
 * "file".
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class ChatTopMenu_P2P_File implements IChatTopMenu {

    public ChatTopMenu_P2P_File() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_file;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_file);
    }

    @Override
    public String getSortName() {
        return "file";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // Only IConversation_P2P instances open the list; any other conversation type makes the
        // click do nothing. The chatter URI is parsed as a long, so a non-numeric URI throws
        // NumberFormatException.
        if(conversation instanceof IConversation_P2P){
            ChatFileListActivity_P2P.launchWithConversation(context, Long.parseLong(conversation.getChatterURI()), conversation.getConversationId());
        }
    }

}
