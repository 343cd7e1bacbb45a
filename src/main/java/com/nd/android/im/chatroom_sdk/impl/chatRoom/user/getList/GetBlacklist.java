/*
 * Fetches one page of a room's blacklisted users through GetBlacklistDao and returns them as
 * IChatUser entries. Unlike the admin and member lists, doAction does not pass them to
 * addListToCache.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao.GetBlacklistDao;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class GetBlacklist extends AbstractGetList<IChatUser>{
    public GetBlacklist(String roomId, int start, int limit) {
        super(roomId, start, limit);
    }

    @Override
    protected List<IChatUser> doAction(String roomId, int start, int limit) throws DaoException {
        GetBlacklistDao dao = new GetBlacklistDao(roomId, start, limit);
        // The result is a new ArrayList that holds the DAO's users, so it is a separate list from
        // the DAO response.
        List<IChatUser> list = new ArrayList<>(dao.get().getUserList());
        return list;
    }

    @Override
    protected void addListToCache(List<IChatUser> list) {

    }
}
