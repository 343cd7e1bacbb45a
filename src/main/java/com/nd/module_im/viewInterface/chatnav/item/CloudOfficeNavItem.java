package com.nd.module_im.viewInterface.chatnav.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class CloudOfficeNavItem extends BaseNavItem {

    public CloudOfficeNavItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public void launch(Activity activity) {
        AppFactory.instance().goPage(activity, "cmp://com.nd.cloudoffice.org/entrance");
    }

    @Override
    public void applyLabel(TextView labelView, boolean isShort) {
        labelView.setText(R.string.im_chat_cloud_office);
    }

    @Override
    public String getCode() {
        return "5";
    }

    @Override
    public String getKey() {
        return "cloudoffice";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_cloudoffice;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, and hashCode, taken from the class name, matches that.
        return o != null && (o instanceof CloudOfficeNavItem);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
