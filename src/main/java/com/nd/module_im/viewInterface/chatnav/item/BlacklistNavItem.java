/*
 * Provides a contacts navigation entry that opens the blacklist manager screen after recording an
 * "IM_home_nav" event; ChatNavRegistry indexes it under code "7" and key "blacklist", and either
 * one may appear in a configured sort order.
 */
package com.nd.module_im.viewInterface.chatnav.item;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.activity.BlackListManagerActivity;
import com.nd.sdp.imapp.fix.Hack;

public class BlacklistNavItem extends BaseNavItem {

    public BlacklistNavItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_contact_main_list_blacklist;
    }

    @Override
    public void launch(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "");
        Intent intent = new Intent(activity, BlackListManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void applyLabel(TextView labelView, boolean isShort) {
        labelView.setText(R.string.im_chat_blacklist_manager);
    }

    @Override
    public String getCode() {
        return "7";
    }

    @Override
    public String getKey() {
        return "blacklist";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_blacklist;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on type, so any two instances are equal, and the class-name hash
        // keeps hashCode in step with that.
        return o != null && (o instanceof BlacklistNavItem);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
