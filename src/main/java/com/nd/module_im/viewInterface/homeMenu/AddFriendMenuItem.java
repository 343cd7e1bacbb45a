/*
 * Home-menu entry for adding friends, with its icon, localized title, type 0 and key "friend"; a
 * click logs a tracking event and then opens either a configured page or the built-in friend
 * adder.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.action.FriendAdder;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class AddFriendMenuItem extends BottomMenuItem {
    @Override
    public int getIconRes() {
        return R.drawable.chat_list_icon_friends;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_friend);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        // The tap is logged first, so it is recorded whichever route follows.
        EventAspect.triggerEvent("IM_home_more", "添加好友");

        // With no add-friend page configured, the built-in adder starts on the Activity unwrapped
        // from the context; otherwise the configured page's URL is opened through AppFactory.
        if (IMComConfig.getAddFriendPage() == null) {
            FriendAdder.startAddFriendFromContacts(StyleUtils.contextThemeWrapperToActivity(context));
        } else {
            AppFactory.instance().goPage(context, IMComConfig.getAddFriendPage().getPageUrl());
        }
    }

    @Override
    public String getKey() {
        return "friend";
    }
}
