/*
 * Registers a function in the chat screen's bottom panel, using parameters sent by another module.
 * "menu_name" and "uri" are required, while "type" and "icon" are optional. The handler is not
 * synchronous and always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.bottom.BottomMenuRegistry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Another module adds a function (for one kind of chat) to the chat screen's bottom panel.
 */
public class ReceiveEvent_DynChatInputMenu extends ReceiveEvent_Base {
    private static final String EVENT_ADD_CHAT_INPUT_MENU = "im_event_add_chat_input_menu";
    private static final String DISPOSE_ADD_CHAT_INPUT_MENU = "addChatInputMenu";

    public ReceiveEvent_DynChatInputMenu() {
        super(EVENT_ADD_CHAT_INPUT_MENU, DISPOSE_ADD_CHAT_INPUT_MENU, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        // Without a name and a target uri the entry could not be shown or opened, so nothing is
        // registered.
        if (specialParams != null && specialParams.get("menu_name") != null && specialParams.get("uri") != null) {
            Object type = specialParams.get("type");
            Object icon = specialParams.get("icon");
            // Only real Integer values are used for "type" and "icon". Anything else, such as the
            // string "2", becomes 0. The name and uri are turned into text with String.valueOf.
            BottomMenuRegistry.INSTANCE.register(type instanceof Integer ? (Integer) type : 0,
                    icon instanceof Integer ? (Integer) icon : 0,
                    String.valueOf(specialParams.get("menu_name")), String.valueOf(specialParams.get("uri")));
        }
        return null;
    }
}
