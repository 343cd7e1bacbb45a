/*
 * Requests one page of a chat room's blacklist, addressed by offset and limit, through
 * AbstractGetUserListDao.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.blacklistDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetBlacklistDao extends AbstractGetUserListDao {
	private String mRoomId;
	private int mStart;
	private int mLimit;

	/**
	 * @param roomId
	 *            可为null
	 */
	public GetBlacklistDao(String roomId, int start, int limit) {
		mRoomId = roomId;
		mStart = start;
		mLimit = limit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// For example, room "r1", start 0 and limit 20 give
		// /api/chatrooms/r1/blacks?$offset=0&$limit=20 after the base URL. $offset and $limit are
		// literal names.
		return String.format(ServerUrl.getUrl()
				+ "/api/chatrooms/%s/blacks?$offset=%d&$limit=%d", mRoomId, mStart, mLimit);
	}

}
