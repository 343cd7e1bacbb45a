/*
 * Provides a contacts navigation entry that records an "IM_home_nav" event and opens the
 * organization tree through OrgTreeManager; ChatNavRegistry registers it only when the org tree is
 * visible, under code "3" and key "org".
 */
package com.nd.module_im.viewInterface.chatnav.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

public class OrgNavItem extends BaseNavItem {

    public OrgNavItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIconRes() {
        // CloudOfficeNavItem uses this same drawable.
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public void launch(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "");
        OrgTreeManager.getInstance().openOrgTree(activity);
    }

    @Override
    public void applyLabel(TextView labelView, boolean isShort) {
        labelView.setText(R.string.im_chat_org);
    }

    @Override
    public String getCode() {
        return "3";
    }

    @Override
    public String getKey() {
        return "org";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_org;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on type, and hashCode, taken from the class name, agrees with it.
        return o != null && (o instanceof OrgNavItem);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
