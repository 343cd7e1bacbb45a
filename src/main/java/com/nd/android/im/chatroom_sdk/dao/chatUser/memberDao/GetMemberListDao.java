/*
 * Requests one page of a room's members, addressed by offset and limit, through
 * AbstractGetUserListDao.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.memberDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

public class GetMemberListDao extends AbstractGetUserListDao {
	private String mRoomId;
	private int mStart;
	private int mLimit;

	/**
	 * @param roomId
	 *            可为null
	 */
	public GetMemberListDao(String roomId, int start, int limit) {
		mRoomId = roomId;
		mStart = start;
		mLimit = limit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// For example, room "r1", start 40 and limit 20 give
		// /api/users/r1/members?$offset=40&$limit=20 after the base URL. The path is under
		// /api/users/ rather than /api/chatrooms/.
		return String.format(ServerUrl.getUrl()
				+ "/api/users/%s/members?$offset=%d&$limit=%d", mRoomId, mStart, mLimit);
	}

}
