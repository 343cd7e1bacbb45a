/*
 * Registers the chat room hall as the app-factory component page "chat_room_hall". goPage reads an
 * optional roomType parameter, defaulting to 0, and launches the hall through
 * ChatroomHallBaseActivity.launch. getPage names the anonymous hall activity by class name.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallBaseActivity;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class ChatRoomHallCompPage extends CompPage_Base {

    public ChatRoomHallCompPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The page wrapper names the anonymous hall activity, whatever roomType the URI carries.
        PageWrapper pageWrapper = new PageWrapper("com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallActivity_Anonymous");
        return pageWrapper;
    }

    @Override
    public String getPageName() {
        return "chat_room_hall";
    }


    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context == null || pageUri == null) {
            return;

        }

        Map<String, String> map = pageUri.getParam();
        //打开群聊大厅界面
        int roomType = (map != null ? CommonUtils.getIntFromMap(map, "roomType") : 0);
        ChatroomHallBaseActivity.launch(context, roomType);
    }
}
