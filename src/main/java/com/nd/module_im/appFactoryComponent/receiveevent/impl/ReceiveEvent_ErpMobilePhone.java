package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.im.util.ErpMobileHelper;
import com.nd.android.commons.bus.EventBus;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The ERP component answers a phone number query ("workId", "mobile"); the open person chat hears it on
 * the event bus and offers a quick-call menu.
 */
public class ReceiveEvent_ErpMobilePhone extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "com.nd.social.ERP/getUserPhoneNubmerEventResult";
    private static final String METHOD_NAME = "onErpMobilePhone";

    public ReceiveEvent_ErpMobilePhone() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        if (specialParams == null || !ErpMobileHelper.getInstance().isEnabled()) {
            return null;
        }
        EventBus.postEvent("event_bus_receive_erpmobile_phone", specialParams);
        return null;
    }
}
