/*
 * Provides a contacts navigation entry that records an "IM_home_nav" event and starts the friend
 * screen through FriendActivity.start; ChatNavRegistry registers it only when friends are not
 * closed in the config, under code "1" and key "friend".
 */
package com.nd.module_im.viewInterface.chatnav.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

public class FriendNavItem extends BaseNavItem {

    public FriendNavItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_friends;
    }

    @Override
    public void launch(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "");
        FriendActivity.start(activity);
    }

    @Override
    public void applyLabel(TextView labelView, boolean isShort) {
        labelView.setText(R.string.im_chat_friend);
    }

    @Override
    public String getCode() {
        return "1";
    }

    @Override
    public String getKey() {
        return "friend";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_friend;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on type, so every instance is interchangeable, and hashCode from
        // the class name agrees.
        return o != null && (o instanceof FriendNavItem);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
