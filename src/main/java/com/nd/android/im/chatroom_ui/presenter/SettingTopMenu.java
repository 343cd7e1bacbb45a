/*
 * Adds a "setting" entry to the chat screen's top menu. Clicking it opens RoomDetailActivity for
 * the conversation's chatter URI.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 群信息
 *
 */
public class SettingTopMenu implements IChatTopMenu {
    public SettingTopMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_setting);
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(Context context, IConversation conv) {
        // StyleUtils converts a possibly theme-wrapped context into its Activity before the detail
        // screen starts. The chatter URI serves as the room identifier.
        RoomDetailActivity.start(StyleUtils.contextThemeWrapperToActivity(context), conv.getChatterURI());
    }

}
