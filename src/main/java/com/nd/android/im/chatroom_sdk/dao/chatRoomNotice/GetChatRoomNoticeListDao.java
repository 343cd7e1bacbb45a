/*
 * Requests one page of a chat room's notices, typed as GetNoticeListResult. Room id, offset and
 * page size are fixed at construction and become the path and query parameters.
 */
package com.nd.android.im.chatroom_sdk.dao.chatRoomNotice;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetChatRoomNoticeListDao extends SimpleDao<GetNoticeListResult> {
    private String mRoomId;
    private int mLimit;
    private int mStart;

    /**
     * Parameter order is roomId, start, limit. The two ints are easy to swap by mistake, and no
     * check guards their values.
     */
    public GetChatRoomNoticeListDao(String roomId, int start, int limit) {
        mRoomId = roomId;
        mLimit = limit;
        mStart = start;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Room r1 with start 0 and limit 20 gives the base URL plus
        // /groups/r1/notices?$offset=0&$limit=20.
        return String.format(ServerUrl.getUrl() + "/groups/%s/notices?$offset=%d&$limit=%d", mRoomId, mStart, mLimit);
    }
}
