/*
 * Home-menu entry that logs a tracking event and then marks every conversation as read through
 * ConversationUtils.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ConversationUtils;

/**
 * "全部已阅" menu item
 */
public class ReadAllMenuItem extends BottomMenuItem {
    @Override
    public int getIconRes() {
        return R.drawable.general_top_icon_read_android;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_set_all_msg_read);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "全部已阅");
        
        // Marking all conversations read takes no context, yet it runs only when a non-null one
        // was passed.
        if (context != null) {
            ConversationUtils.setAllConversationRead();
        }
    }

    @Override
    public String getKey() {
        return "readall";
    }
}
