package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Opens the chat with a person or group given as "id" or "uid" (with "name"), as other modules ask.
 */
public class ReceiveEvent_ChatPage extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_open_chat_page";
    private static final String METHOD_NAME = "openChatPage";

    public ReceiveEvent_ChatPage() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        if (specialParams != null) {
            ActivityUtil.gotoChatActivityFromOtherModule(context, specialParams);
        }
        return null;
    }
}
