/*
 * Targets the invitations resource of one chat room. Unlike the other SimpleDao classes here, it
 * is typed on UserOperatorRequest.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.invitationDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class InviteDao extends SimpleDao<UserOperatorRequest> {
	private String mRoomId;

	/**
	 * @param roomId
	 *            可为null
	 */
	public InviteDao(String roomId) {
		mRoomId = roomId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// The room id fills the %s, so "r1" gives the base URL plus /api/chatrooms/r1/invitations.
		// A null id becomes the text null.
		return String.format(ServerUrl.getUrl()
				+ "/api/chatrooms/%s/invitations", mRoomId);
	}

}
