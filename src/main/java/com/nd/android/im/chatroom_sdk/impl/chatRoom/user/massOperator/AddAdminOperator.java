/*
 * Promotes a batch of users to room administrators by posting the id request through AddAdminDao.
 * For each user the server accepted, the cached member, if present, is given the ADMIN role, so
 * local data matches without a refetch.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao.AddAdminDao;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class AddAdminOperator extends AbstractListUserOperator {

    public AddAdminOperator(String roomId, List<String> idList) {
        super(roomId, idList);
    }

    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        AddAdminDao dao = new AddAdminDao(roomId);
        return dao.post(request);
    }

    @Override
    protected void updateCache(boolean result, String userId) {
        // Failed ids, and accepted users who are not in the cache, are left untouched.
        if(result){
            ChatRoomMember member = mChatRoomMemberCache.get(userId);
            if(member != null){
                member.setRole(ChatRoomMemberRole.ADMIN);
            }
        }
    }
}
