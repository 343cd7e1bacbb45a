/*
 * Names the chat kinds that the top-menu manager keys its factories by; ChatRoom has no default
 * factory.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话界面--顶部菜单项类型
 */
public enum ChatTopMenuType {
	// 单聊顶部按钮
	Person,
	// 群聊顶部按钮
	Group,
	// 阅后即焚群聊顶部按钮
	BurnMsgGroup,
	// 聊天室
	ChatRoom;

	ChatTopMenuType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
