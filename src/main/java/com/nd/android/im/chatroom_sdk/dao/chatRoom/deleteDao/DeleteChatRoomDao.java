/*
 * Points SimpleDao at a single chat room so it can be deleted. The room id is stored at
 * construction and joined to the base URL only when the URI is built.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.deleteDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteChatRoomDao extends SimpleDao<Void> {

    private String mRoomId;

    public DeleteChatRoomDao(String roomId) {
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // GetChatRoomDetailDao and ModifyChatRoomInfoDao build the same path. Only the class in
        // use tells a delete apart from a fetch or an update.
        return ServerUrl.getUrl() + "/api/chatrooms/" + mRoomId;
    }

}
