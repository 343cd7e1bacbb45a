/*
 * Listens for the close-system-dialogs broadcast. When its reason extra names the home key, recent
 * apps or lock, it hands that reason to the system event component through onSwitchAppAsync.
 */
package com.nd.smartcan.appfactory.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * Home / recent apps / lock key: passed on as the system event "event_system_home_on_click".
 */
public class HomeBtnReceiver extends BroadcastReceiver {

    public HomeBtnReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts are ignored, and a null intent is rejected before getAction could
        // throw.
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(ProtocolConstant.SYSTEM_REASON);
        if (TextUtils.equals(reason, ProtocolConstant.SYSTEM_HOME_KEY)
                || TextUtils.equals(reason, ProtocolConstant.SYSTEM_RECENT_APPS)
                || TextUtils.equals(reason, ProtocolConstant.SYSTEM_LOCK_APPS)) {
            ComponentBase com = AppFactory.instance().getComponent(ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM);
            // A null or differently typed component fails this check, so the event is dropped
            // without error.
            if (com instanceof SystemEventCom) {
                ((SystemEventCom) com).onSwitchAppAsync(context, reason);
            }
        }
    }
}
