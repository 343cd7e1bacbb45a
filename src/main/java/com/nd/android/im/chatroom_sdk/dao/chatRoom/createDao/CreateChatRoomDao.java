/*
 * SimpleDao that decodes its response as a ChatRoomItem. It supplies only the resource path for
 * creating a room.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.createDao;

import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建房间
 */
public class CreateChatRoomDao extends SimpleDao<ChatRoomItem> {

    public CreateChatRoomDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Rebuilt from ServerUrl.getUrl() on each call, so a changed base url applies to the next
        // request.
        return ServerUrl.getUrl() + "/api/chatrooms";
    }
}
