/*
 * Targets the admins resource of one chat room with a UserOperatorResult as the result type.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteAdminDao extends SimpleDao<UserOperatorResult> {
	private String mRoomId;

	/**
	 * @param roomId
	 *            可为null
	 */
	public DeleteAdminDao(String  roomId) {
		mRoomId = roomId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// Builds the same URI as AddAdminDao: "r1" gives the base URL plus
		// /api/chatrooms/r1/admins. A null id becomes the text null.
		return String.format(ServerUrl.getUrl() + "/api/chatrooms/%s/admins",
				mRoomId);
	}

}
