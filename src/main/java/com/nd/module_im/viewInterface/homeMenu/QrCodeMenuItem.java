/*
 * Home-menu entry that logs a tracking event and then asks AppFactory to run a QR-code scan.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.smartcan.appfactory.AppFactory;

public class QrCodeMenuItem extends BottomMenuItem {
    @Override
    public int getIconRes() {
        return R.drawable.chat_list_icon_scanning;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_qrcode);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "扫一扫");

        // The scan is carried out by whatever handles the AppFactory event qrcode_scan; the event
        // is sent with the given context and no parameter map.
        AppFactory.instance().triggerEvent(context, "qrcode_scan", null);
    }

    @Override
    public String getKey() {
        return "qrcode";
    }
}
