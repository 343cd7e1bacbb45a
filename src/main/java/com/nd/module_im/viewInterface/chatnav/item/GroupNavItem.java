/*
 * Provides a contacts navigation entry that opens the group list screen after recording an
 * "IM_home_nav" event; sort orders can name it as code "2" or key "group".
 */
package com.nd.module_im.viewInterface.chatnav.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.sdp.imapp.fix.Hack;

public class GroupNavItem extends BaseNavItem {

    public GroupNavItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_group;
    }

    @Override
    public void launch(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "");
        Intent intent = new Intent(activity, GroupsActivityStyle2.class);
        // The calling activity's extras are copied onto the new intent, so whatever that screen
        // was started with reaches the group list; getExtras returns null when there are none, and
        // the check skips that case.
        Bundle extrasBundle = activity.getIntent().getExtras();

        if (extrasBundle != null) {
            intent.putExtras(extrasBundle);
        }

        activity.startActivity(intent);
    }

    @Override
    public void applyLabel(TextView labelView, boolean isShort) {
        labelView.setText(R.string.im_chat_groups);
    }

    @Override
    public String getCode() {
        return "2";
    }

    @Override
    public String getKey() {
        return "group";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_group;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which agrees with the class-name hashCode.
        return o != null && (o instanceof GroupNavItem);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
