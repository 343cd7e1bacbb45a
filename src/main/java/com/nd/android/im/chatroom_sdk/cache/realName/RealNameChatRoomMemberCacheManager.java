/*
 * Member cache manager for real-name chat rooms. It keeps the base manager's behaviour and
 * supplies only the factory step, so each cache it creates is a RealNameChatRoomMemberCache.
 */
package com.nd.android.im.chatroom_sdk.cache.realName;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCacheManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 实名制聊天室成员缓存管理器
 */

public class RealNameChatRoomMemberCacheManager extends BaseChatRoomMemberCacheManager {
	public RealNameChatRoomMemberCacheManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@NonNull
	@Override
	protected BaseChatRoomMemberCache createNewCache(String s) {
		return new RealNameChatRoomMemberCache(s);
	}
}
