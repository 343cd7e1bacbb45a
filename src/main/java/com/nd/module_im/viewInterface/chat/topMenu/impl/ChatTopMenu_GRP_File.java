/*
 * Top-menu entry for a group chat that opens the group's file list, under the sort name "file".
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_File implements IChatTopMenu {

    public ChatTopMenu_GRP_File() {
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
        return context.getString(R.string.im_chat_top_menu_grp_file);
    }

    @Override
    public String getSortName() {
        // P2P_File uses the same name, so only the first of the two added to one factory is kept.
        return "file";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The chatter URI is parsed as a long group id; a non-numeric URI throws
        // NumberFormatException before any screen opens.
        ChatFileListActivity_Group.launchWithConversation(context, Long.parseLong(conversation.getChatterURI()), conversation.getConversationId());
    }

}
