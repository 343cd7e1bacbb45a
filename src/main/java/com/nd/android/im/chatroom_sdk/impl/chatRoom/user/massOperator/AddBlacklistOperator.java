/*
 * Blacklists a batch of users by posting their ids through AddBlacklistDao and returns a success
 * flag for each user. Each user the server accepted is also removed from the room's member cache.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao.AddBlacklistDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class AddBlacklistOperator extends AbstractListUserOperator {


    public AddBlacklistOperator(String roomId, List<String> idList) {
        super(roomId, idList);
    }

    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        AddBlacklistDao dao = new AddBlacklistDao(roomId);
        return dao.post(request);
    }

    @Override
    protected void updateCache(boolean result, String userId) {
        // Only ids the server confirmed are removed; failed ones stay in the cache.
        if(result){
            mChatRoomMemberCache.remove(userId);
        }
    }
}
