/*
 * Broadcast action names for the microblog module. Each is built by appending a suffix to
 * PACKAGE_NAME, so all actions share one prefix. Changing PACKAGE_NAME changes every action string
 * at once, and senders and receivers only match while they both use these constants.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

public class IntentActionConst 
{	
	public static final String PACKAGE_NAME = "com.nd.android.weibo";
	
	public static final String BROADCAST_REFRESH_MICROBLOG = PACKAGE_NAME + ".refresh_microblog";

	public static final String BROADCAST_REFRESH_FORWARD = PACKAGE_NAME + ".refresh-forward-tweet";

	public static final String BROADCAST_REFRESH_LOCAL_MICROBLOG = PACKAGE_NAME + ".refresh_local_microblog";

	public static final String BROADCAST_REFRESH_LOCAL_COMMENT = PACKAGE_NAME + ".refresh-local-comment";

	public static final String BROADCAST_WB_UNREAD_MSG = PACKAGE_NAME + ".wb_unread_msg";
	
	public static final String BROADCAST_PRIVILEGE_CONFIG_GET = PACKAGE_NAME + ".broadcast_privilege_config_get";

	public static final String BROADCAST_CUSTOM_GROUP_CHANGED = PACKAGE_NAME + ".intent_broadcast_custom_group_changed";

	public IntentActionConst()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
