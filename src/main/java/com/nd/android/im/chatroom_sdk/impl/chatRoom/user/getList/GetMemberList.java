/*
 * Fetches one page of ordinary room members through GetMemberListDao and takes the response's
 * member list for the MEMBER role. It passes that list to the subclass's addListToCache and
 * returns it as the observable's result.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.dao.chatUser.memberDao.GetMemberListDao;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public abstract class GetMemberList extends AbstractGetList<ChatRoomMember> {

    public GetMemberList(String roomId, int start, int limit) {
        super(roomId, start, limit);
    }

    @Override
    protected List<ChatRoomMember> doAction(String roomId, int start, int limit) throws DaoException {
        GetMemberListDao dao = new GetMemberListDao(roomId, start, limit);
        List<ChatRoomMember> list = dao.get().getMemberList(ChatRoomMemberRole.MEMBER);
        // Caching runs inside the request, before the observable emits the list.
        addListToCache(list);
        return list;
    }
}
