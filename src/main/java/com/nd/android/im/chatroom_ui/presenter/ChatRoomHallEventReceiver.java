/*
 * Handles the "com.nd.social.im/chat_room_hall" app-factory event by opening the chat room hall.
 * The event payload may supply roomType, which defaults to 0 when the payload is null. Without a
 * context it does nothing, and it always returns null.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallBaseActivity;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ChatRoomHallEventReceiver extends ReceiveEvent_Base {
    public ChatRoomHallEventReceiver() {
        super("com.nd.social.im/chat_room_hall", "com.nd.social.im/chat_room_hall", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
        if (context == null) {
            return null;
        }

        // This mirrors ChatRoomHallCompPage.goPage, so the event and the page both open the hall
        // the same way.
        int roomType = (mapScriptable != null ? CommonUtils.getIntFromMap(mapScriptable, "roomType") : 0);
        ChatroomHallBaseActivity.launch(context, roomType);
        return null;
    }
}
