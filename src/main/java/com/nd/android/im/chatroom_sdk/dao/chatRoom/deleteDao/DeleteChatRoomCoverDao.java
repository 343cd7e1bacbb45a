/*
 * Request description for deleting a chat room's head image. It gives SimpleDao a URI made from
 * the room id kept at construction.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.deleteDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteChatRoomCoverDao extends SimpleDao<Void>{
    private String mRoomId;

    public DeleteChatRoomCoverDao(String roomId) {
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // For room id r1 the result is the base URL plus /api/chatrooms/r1/actions/deletes/head. A
        // null id is printed as the text null.
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/actions/deletes/head", mRoomId);
    }


}
