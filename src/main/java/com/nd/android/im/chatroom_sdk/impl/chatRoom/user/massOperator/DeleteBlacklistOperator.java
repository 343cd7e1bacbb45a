/*
 * Removes a batch of users from the room's blacklist by sending their ids to DeleteBlacklistDao in
 * a PUT request, and returns a success flag for each user. updateCache does not add these users to
 * the member cache or change it in any other way.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao.DeleteBlacklistDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class DeleteBlacklistOperator extends AbstractListUserOperator {

    public DeleteBlacklistOperator(String roomId, List<String> idList) {
        super(roomId, idList);
    }

    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        DeleteBlacklistDao dao = new DeleteBlacklistDao(roomId);
        return dao.put(request);
    }

    @Override
    protected void updateCache(boolean result, String userId) {

    }
}
