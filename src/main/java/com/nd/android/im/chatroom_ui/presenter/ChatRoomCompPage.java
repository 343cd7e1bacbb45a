/*
 * Registers the chat room as an app-factory component page named "chat_room". goPage reads convId,
 * roomId and roomType from the page URI parameters and hands them to
 * ChatRoomLauncher.enterChatRoom, which opens the room.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomLauncher;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class ChatRoomCompPage extends CompPage_Base {

    public ChatRoomCompPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns a wrapper naming the IM module's ChatActivity by class name. This differs from
        // goPage, which opens the room through ChatRoomLauncher.
        return new PageWrapper("com.nd.module_im.im.activity.ChatActivity");
    }

    @Override
    public String getPageName() {
        return "chat_room";
    }


    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context == null || pageUri == null) {
            return;
        }

        Map<String, String> map = pageUri.getParam();
        //打开具体群聊界面
        int convType = 0;
        if (null != map) {
            convType = CommonUtils.getIntFromMap(map, "roomType");
        }
        String convId = CommonUtils.getStringFromMap(map, "convId");
        String roomId = CommonUtils.getStringFromMap(map, "roomId");
        // convId and roomId are read and passed without checks, so ChatRoomLauncher receives
        // whatever the map holds for them.
        ChatRoomLauncher.enterChatRoom(context, convId, roomId, convType);
    }
}
