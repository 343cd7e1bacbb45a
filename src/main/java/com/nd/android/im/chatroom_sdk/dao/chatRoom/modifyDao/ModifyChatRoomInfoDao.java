/*
 * Updates a chat room's info on the server and reads the result back as a ChatRoomItem. The room
 * id is fixed at construction.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.modifyDao;

import com.nd.android.im.chatroom_sdk.bean.chatroom.ChatRoomItem;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class ModifyChatRoomInfoDao extends SimpleDao<ChatRoomItem>{
    private String mRoomId;

    public ModifyChatRoomInfoDao(String roomId) {
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Room r1 gives the base URL plus /api/chatrooms/r1, the same resource path used for
        // fetching and deleting that room.
        return ServerUrl.getUrl() + "/api/chatrooms/" + mRoomId;
    }
}
