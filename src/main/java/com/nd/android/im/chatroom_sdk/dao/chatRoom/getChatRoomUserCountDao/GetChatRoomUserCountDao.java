/*
 * Asks the server how many users are in one chat room, with the answer typed as ChatRoomUserCount.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoom.getChatRoomUserCountDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetChatRoomUserCountDao extends SimpleDao<ChatRoomUserCount> {

    private String mRoomId;

    public GetChatRoomUserCountDao(String roomId) {
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Room r1 gives the base URL plus /api/chatrooms/r1/num. The base URL is read fresh each
        // time this method runs.
        return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/num", mRoomId);
    }
}
