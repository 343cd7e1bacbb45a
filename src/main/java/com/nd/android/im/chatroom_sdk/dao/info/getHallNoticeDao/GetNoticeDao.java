/*
 * SimpleDao whose response decodes to the hall notice shown above the room list.
 */
package com.nd.android.im.chatroom_sdk.dao.info.getHallNoticeDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取大厅公告
 */
public class GetNoticeDao extends SimpleDao<ChatHallNotice> {

    public GetNoticeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Recomputed from ServerUrl.getUrl() on every call.
        return ServerUrl.getUrl() + "/api/notice";
    }
}
