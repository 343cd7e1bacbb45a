/*
 * Handles an app-factory event that opens a chat room. It reads the room type, room id and
 * conversation id from the event map and passes them to ChatRoomLauncher.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomLauncher;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ChatRoomOpenEvent extends ReceiveEvent_Base
{
    public ChatRoomOpenEvent() {
        // Registers the same string for both name arguments of the base event.
        super("com.nd.social.im/chat_room", "com.nd.social.im/chat_room", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable)
    {
        // With a null context or map nothing is launched. Keys missing from the map are whatever
        // CommonUtils returns for them.
        if ((context != null) && (mapScriptable != null)) {
            int roomType = CommonUtils.getIntFromMap(mapScriptable, "roomType");
            String roomId = CommonUtils.getStringFromMap(mapScriptable, "roomId");
            String convId = CommonUtils.getStringFromMap(mapScriptable, "convId");
            ChatRoomLauncher.enterChatRoom(context, convId, roomId, roomType);
        }
        // No result map is ever returned to the caller.
        return null;
    }
}
