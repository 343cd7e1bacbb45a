/*
 * Fetches one page of room administrators through GetAdminListDao and takes the response's member
 * list for the ADMIN role. It hands that list to the subclass's addListToCache, then returns it as
 * the observable's result.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao.GetAdminListDao;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public abstract class GetAdminList extends AbstractGetList<ChatRoomMember> {

    public GetAdminList(String roomId, int start, int limit) {
        super(roomId, start, limit);
    }

    @Override
    protected List<ChatRoomMember> doAction(String roomId, int start, int limit) throws DaoException {
        GetAdminListDao dao = new GetAdminListDao(roomId, start, limit);
        List<ChatRoomMember> list = dao.get().getMemberList(ChatRoomMemberRole.ADMIN);
        // Caching runs inside the request, before the observable emits the list.
        addListToCache(list);
        return list;
    }
}
