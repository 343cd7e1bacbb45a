package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.dao.chatUser.invitationDao.GetInvitationListDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Loads invitations, which are not tied to a room; only the limit reaches the request.
 */
public abstract class GetInvitationList extends AbstractGetList<ChatRoomUser> {

    public GetInvitationList(int limit) {
        // the room id is not used here; a non-empty placeholder keeps the request from being skipped
        super("nothing", 0, limit);
    }

    @Override
    protected List<ChatRoomUser> doAction(String roomId, int start, int limit) throws DaoException {
        // The room id and start passed in are ignored; the limit is already capped at 100.
        GetInvitationListDao dao = new GetInvitationListDao(limit);
        List<ChatRoomUser> list = dao.get().getUserList();
        addListToCache(list);
        return list;
    }
}
