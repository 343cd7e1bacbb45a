/*
 * Opens the recent-conversation list as a screen of its own. The handler ignores its parameters,
 * is not synchronous and always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.im.activity.RecentContactActivity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Opens the recent conversation list as a screen of its own.
 */
public class ReceiveEvent_OpenTabActivity extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_open_tab_activity";
    private static final String METHOD_NAME = "openTabActivity";

    public ReceiveEvent_OpenTabActivity() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        // The context given with the event is used to start the screen.
        RecentContactActivity.start(context);
        return null;
    }
}
