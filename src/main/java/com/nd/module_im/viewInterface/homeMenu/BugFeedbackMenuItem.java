/*
 * Home-menu entry that opens a chat with the configured bug-feedback account; the configured
 * feedback name serves as both its menu title and the chat title.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;

public class BugFeedbackMenuItem extends BottomMenuItem {
    @Override
    public int getIconRes() {
        return R.drawable.chat_list_icon_bug;
    }

    @Override
    public String getTitle(Context context) {
        return IMComConfig.getBugFeedBackName();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "BUG 反馈");

        // A null context skips navigation, but the tracking event above has already been sent.
        if (context != null) {
            // The configured uid is the chat target; the remaining arguments are passed as null or
            // false.
            ActivityUtil.goChatActivity(context, IMComConfig.getBugFeedBackUid(), null, IMComConfig.getBugFeedBackName(), false, null, null);
        }
    }

    @Override
    public String getKey() {
        return "feedback";
    }
}
