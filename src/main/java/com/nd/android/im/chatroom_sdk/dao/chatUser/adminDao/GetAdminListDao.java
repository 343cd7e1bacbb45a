/*
 * Requests one page of a chat room's admins, addressed by offset and limit, through
 * AbstractGetUserListDao.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser.adminDao;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.AbstractGetUserListDao;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取管理员列表
 * 
 */
public class GetAdminListDao extends AbstractGetUserListDao {
	private String mRoomId;
	private int mStart;
	private int mLimit;

	/**
	 * @param roomId
	 *            可为null
	 */
	public GetAdminListDao(String roomId, int start, int limit) {
		mRoomId = roomId;
		mStart = start;
		mLimit = limit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		// The $offset and $limit are literal query names. For example, room "r1", start 20 and
		// limit 10 give /api/chatrooms/r1/admins?$offset=20&$limit=10 after the base URL.
		return String.format(ServerUrl.getUrl()
				+ "/api/chatrooms/%s/admins?$offset=%d&$limit=%d", mRoomId, mStart, mLimit);
	}

}
