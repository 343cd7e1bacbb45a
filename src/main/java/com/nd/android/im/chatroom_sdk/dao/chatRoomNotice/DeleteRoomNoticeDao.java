/*
 * Deletes one notice from a chat room. The room id and notice id are stored at construction and
 * placed into the notice path when the URI is built.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteRoomNoticeDao extends SimpleDao<Void> {

    private String mNoticeId;
    private String mRoomId;


    /**
     * The room id comes first and the notice id second. Both are strings, so passing them swapped
     * compiles but builds a path to the wrong resource.
     */
    public DeleteRoomNoticeDao(String roomId, String noticeId) {
        mNoticeId = noticeId;
        mRoomId = roomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Room r1 and notice n9 give the base URL plus /groups/r1/notices/n9.
        return String.format(ServerUrl.getUrl() + "/groups/%s/notices/%s", mRoomId, mNoticeId);
    }
}
