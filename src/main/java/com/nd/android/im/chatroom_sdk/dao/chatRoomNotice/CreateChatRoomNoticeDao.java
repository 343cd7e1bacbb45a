/*
 * Creates a notice in a chat room and reads the stored notice back as a ChatRoomNotice.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

public class CreateChatRoomNoticeDao extends SimpleDao<ChatRoomNotice> {
    private String mRoomId;

    public CreateChatRoomNoticeDao(String roomId) {
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Notice paths sit under /groups rather than /api/chatrooms, and the room id fills the
        // group slot. Room r1 gives the base URL plus /groups/r1/notices.
        return String.format(ServerUrl.getUrl() + "/groups/%s/notices", mRoomId);
    }

}
