/*
 * Top-menu entry for a group chat that records a group-settings event and opens the group detail
 * screen, under the sort name "setting".
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_GRP_Setting implements IChatTopMenu {

    public ChatTopMenu_GRP_Setting() {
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
    public void onClick(Context context, IConversation conversation) {
        // The event is recorded before the screen starts, so it is counted on each click whether
        // or not the screen opens.
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        // Started for a result, so the Activity that StyleUtils derives from the context receives
        // the outcome. The chatter URI must parse as a long group id.
        GroupDetailActivity.startForResult(StyleUtils.contextThemeWrapperToActivity(context), Long.parseLong(conversation.getChatterURI()));
    }

}
