/*
 * Requests the invitations list, bounded by a limit and tied to no particular room, through
 * AbstractGetUserListDao.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.invitationDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetInvitationListDao extends AbstractGetUserListDao {

	private int mLimit;

	public GetInvitationListDao(int limit) {
		mLimit = limit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		// Only the limit is sent, so a limit of 5 gives /api/chatrooms/invitations?$limit=5 after
		// the base URL.
		return String.format(ServerUrl.getUrl()
				+ "/api/chatrooms/invitations?$limit=%d", mLimit);
	}

}
