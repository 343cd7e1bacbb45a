/*
 * Home-menu entry that starts group creation: after logging a tracking event it opens the member
 * picker with the current user marked inactive, a cap of 50 members and a matching limit message,
 * and it passes a join action chosen by the group-verification setting.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.CreateGroupJoinActivity;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;

import java.util.ArrayList;

public class CreateGroupMenuItem extends BottomMenuItem {
    @Override
    public int getIconRes() {
        return R.drawable.chat_list_icon_group;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_group);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "发起群聊");

        if (context != null) {
            /*select member start*/
            ArrayList<String> inactiveUids = new ArrayList<>();
            // The current user's id is the only entry in the inactive list handed to the picker.
            inactiveUids.add(IMGlobalVariable.getCurrentUri());
            // The same cap appears in the limit message, which is the
            // im_chat_select_user_reach_limit string formatted with 50.
            final int max_create_group_users_count_limit = 50;

            final String limitMessage = context.getString(R.string.im_chat_select_user_reach_limit, max_create_group_users_count_limit);
            // With advanced verification enabled the picker gets a CreateGroupJoinAction,
            // otherwise a CreateOldGroupJoinAction; both calls share the same list, limit and
            // message.
            if (IMComConfig.isUseAdvancedGroupVerification()) {
                SelectMemberActivity.start(context, inactiveUids, new CreateGroupJoinActivity.CreateGroupJoinAction(), max_create_group_users_count_limit, limitMessage);
            } else {
                SelectMemberActivity.start(context, inactiveUids, new CreateOldGroupJoinActivity.CreateOldGroupJoinAction(), max_create_group_users_count_limit, limitMessage);
            }
            /*select member end*/
        }
    }

    @Override
    public String getKey() {
        return "group";
    }
}
