/*
 * Runs a one-time set of IM initializations for a logged-in uid: friends, group chat close and
 * update, official accounts, the ERP helper, the join policy and login data. A static flag turns
 * repeat calls into no-ops until reset is called.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.module_im.im.util.ErpMobileHelper;
import com.nd.module_im.im.util.LoginDataInitializer;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

/**
 * IM的启动类，处理用户登录IM后需要执行的一系列操作
 */
public final class ImStartup {
	// 已初始化后不再重复执行，直到调用reset
	private static boolean initialized = false;

	public ImStartup() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void reset() {
		initialized = false;
	}

	public static void initialize(final Context appContext, long uid) {
		// A non-positive uid returns without setting the flag, so a later call with a valid uid
		// still runs.
		if (uid <= 0 || initialized) {
			return;
		}
		// The flag is set before the work, so an exception partway through does not allow a retry
		// until reset is called.
		initialized = true;
		//初始拉取好友信息
		MyFriendsImpl.getInstance().initFriends();
		//关闭群聊模块
		GroupInnerUtil.INSTANCE.close();
		//按当前用户更新群聊
		GroupInnerUtil.INSTANCE.update(appContext, "" + uid);
		//初始我的公众号列表
		MyOfficialAccounts.INSTANCE.initMyOfficialAccounts(uid);
		ErpMobileHelper.getInstance().init();

		//更新群组申请更新策略
		JoinPolicyTempUpdateManager.INSTANCE.updateJoinPolicy(appContext);

		LoginDataInitializer.INSTANCE.init();
	}
}
