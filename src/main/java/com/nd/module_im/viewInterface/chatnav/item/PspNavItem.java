/*
 * Provides a contacts navigation entry that records an "IM_home_nav" event and starts
 * PspListActivity; unlike the other entries it implements ChatNavItem directly, so it supplies
 * onClick itself, and sort orders can name it as code "4" or key "official".
 */
package com.nd.module_im.viewInterface.chatnav.item;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.psp.ui.activity.PspListActivity;
import com.nd.module_im.viewInterface.chatnav.ChatNavItem;
import com.nd.sdp.imapp.fix.Hack;

public class PspNavItem implements ChatNavItem {

    public PspNavItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_public;
    }

    @Override
    public void launch(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "");
        activity.startActivity(new Intent(activity, PspListActivity.class));
    }

    @Override
    public void applyLabel(TextView labelView, boolean isShort) {
        // isShort selects the short string resource instead of the full one.
        if (isShort) {
            labelView.setText(R.string.im_psp_psp_name_short);
        } else {
            labelView.setText(R.string.im_psp_psp_name);
        }
    }

    @Override
    public String getCode() {
        return "4";
    }

    @Override
    public String getKey() {
        return "official";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_psp;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches the class-name hashCode.
        return o != null && (o instanceof PspNavItem);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void onClick(Activity activity) {
        // A click does exactly what launch does.
        launch(activity);
    }
}
