/*
 * Home-menu entry for contacts that logs a tracking event and then opens either the contact page
 * configured for the chat list or the module's own ContactActivity.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ContactMenuItem extends BottomMenuItem {
    @Override
    public int getIconRes() {
        return R.drawable.general_top_icon_contacts;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_contact);
    }

    @Override
    public int getType() {
        // Returns 2, while every other menu item shown here returns 0.
        return 2;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "通讯录");

        if (context != null) {
            // The page URI comes from the chat-list component's configuration.
            PageUri pageUri = CompPage_ChatList.getContactClickPageUri();
            // Only a URI that AppFactory accepts as valid is opened; any other value, including an
            // unset one, falls back to ContactActivity.start4.
            if (AppFactory.instance().isValidPageUrl(pageUri)) {
                AppFactory.instance().goPage(context, pageUri.getPageUrl());
            } else {
                ContactActivity.start4(context);
            }
        }
    }

    @Override
    public String getKey() {
        return "contact";
    }
}
