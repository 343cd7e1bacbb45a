/*
 * Demotes a batch of room administrators by sending their ids to DeleteAdminDao in a PUT request.
 * For each user the server accepted, the cached member, if present, is set back to the MEMBER
 * role.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao.DeleteAdminDao;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class DeleteAdminOperator extends AbstractListUserOperator {

    public DeleteAdminOperator(String roomId, List<String> idList) {
        super(roomId, idList);
    }

    @Override
    protected UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException {
        DeleteAdminDao dao = new DeleteAdminDao(roomId);
        return dao.put(request);
    }

    @Override
    protected void updateCache(boolean result, String userId) {
        // Failed ids, and accepted users who are not in the cache, keep their current cached role.
        if(result){
            ChatRoomMember member = mChatRoomMemberCache.get(userId);
            if(member != null){
                member.setRole(ChatRoomMemberRole.MEMBER);
            }
        }
    }
}
