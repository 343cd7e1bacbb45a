/*
 * Updates one notice in a chat room and reads the updated notice back as a ChatRoomNotice. It
 * targets the same path as DeleteRoomNoticeDao.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.sdp.imapp.fix.Hack;

public class ModifyChatRoomNoticeDao extends SimpleDao<ChatRoomNotice> {

    private String mNoticeId;
    private String mRoomId;



    public ModifyChatRoomNoticeDao(String roomId, String noticeId) {
        mNoticeId = noticeId;
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The room id fills the first %s and the notice id the second. Room r1 and notice n9 give
        // the base URL plus /groups/r1/notices/n9.
        return String.format(ServerUrl.getUrl() + "/groups/%s/notices/%s", mRoomId, mNoticeId);
    }
}
