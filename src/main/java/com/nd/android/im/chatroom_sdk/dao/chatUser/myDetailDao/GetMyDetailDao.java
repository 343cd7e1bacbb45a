/*
 * SimpleDao that reads the current user's own details as a ChatRoomUser.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取自己的匿名信息
 */
public class GetMyDetailDao extends SimpleDao<ChatRoomUser> {

    public GetMyDetailDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Same path as ModifyMyDetailDao. Whether the request reads or updates is decided outside
        // this method.
        return ServerUrl.getUrl() + "/api/users/me";
    }
}
