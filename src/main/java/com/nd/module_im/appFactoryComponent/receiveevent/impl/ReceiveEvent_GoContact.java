/*
 * Opens the contact screen. The back button is shown unless the "showBack" parameter asks
 * otherwise. The handler is not synchronous and always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Opens the contact screen; "showBack" false hides its back button.
 */
public class ReceiveEvent_GoContact extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_go_contact";
    private static final String METHOD_NAME = "goContact";

    public ReceiveEvent_GoContact() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        boolean showBack = true;
        if (specialParams != null && specialParams.get("showBack") != null) {
            // Only "true", in any letter case, counts as true. A value such as "1" or "yes"
            // therefore hides the back button, and only a missing key keeps the default of true.
            showBack = Boolean.parseBoolean(specialParams.get("showBack").toString());
        }
        ActivityUtil.gotoContactActivity(context, showBack);
        return null;
    }
}
