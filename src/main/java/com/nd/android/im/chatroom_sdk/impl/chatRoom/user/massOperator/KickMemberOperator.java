/*
 * Kicks a batch of members out of the room by posting their ids through KickMemberDao. Each user
 * the server accepted is removed from the room's member cache.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.kickDao.KickMemberDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class KickMemberOperator extends AbstractListUserOperator {


    public KickMemberOperator(String roomId, List<String> idList) {
        super(roomId, idList);
    }

    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        KickMemberDao dao = new KickMemberDao(roomId);
        return dao.post(request);
    }

    @Override
    protected void updateCache(boolean result, String userId) {
        // Only ids the server confirmed are removed; members whose kick failed stay in the cache.
        if(result){
            mChatRoomMemberCache.remove(userId);
        }
    }
}
