/*
 * Gives the app one shared set of microblog service objects through the enum's single INSTANCE.
 * Each getter builds its service on the first call and returns that same object on every later
 * call, so callers never construct services themselves. The getters marked synchronized lock on
 * INSTANCE, so concurrent first calls to any of them build only one object.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.service.impl.MicroblogUserService;
import com.nd.android.weiboui.business.serviceExt.MicroblogCommentServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogConfigServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogFriendshipServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogHotServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogInteractionServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogTimeLineServiceExt;
import com.nd.sdp.imapp.fix.Hack;

public enum MicroblogManager {
	INSTANCE;

	/**
	 * Each field stays null until its getter first runs; no code here resets them, so one object
	 * of each kind lasts for the life of the enum.
	 */
	private MicroblogTimeLineServiceExt mMBTimeLineService;
	private MicroblogServiceExt mMicroBlogService;
	private MicroblogUserService mMicroblogUserService;
	private MicroblogCommentServiceExt mMicroblogCommentService;
	private MicroblogFriendshipServiceExt mMicroblogFriendshipService;
	private MicroblogInteractionServiceExt mMicroblogInteractionService;
	private MicroblogHotServiceExt mMicroblogHotServiceExt;
	private MicroblogConfigServiceExt mMicroblogConfigServiceExt;

	public static final int PAGE_SIZE = 20;

	public static final String TIME_TAG = "sdk_time";
	
	
	MicroblogManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Lazy creation under the INSTANCE lock; the same pattern is repeated for the user, comment,
	 * friendship and interaction services below.
	 */
	public synchronized MicroblogTimeLineServiceExt getMBTimeLineService() {
		if (mMBTimeLineService == null) {
			mMBTimeLineService = new MicroblogTimeLineServiceExt();
		}
		return mMBTimeLineService;
	}

	public synchronized MicroblogServiceExt getMicroBlogService() {
		if (mMicroBlogService == null) {
			mMicroBlogService = new MicroblogServiceExt();
		}
		return mMicroBlogService;
	}
	
	public synchronized MicroblogUserService getMicroBlogUserService() {
		if (mMicroblogUserService == null) {
			mMicroblogUserService = new MicroblogUserService();
		}
		return mMicroblogUserService;
	}
	
	public synchronized MicroblogCommentServiceExt getMicroblogCommentService()
	{
		if (mMicroblogCommentService == null) {
			mMicroblogCommentService = new MicroblogCommentServiceExt();
		}
		return mMicroblogCommentService;
	}
	
	public MicroblogConfigServiceExt getMicroblogConfigServiceExt() {
		if (mMicroblogConfigServiceExt == null) {
			mMicroblogConfigServiceExt = new MicroblogConfigServiceExt();
		}
		return mMicroblogConfigServiceExt;
	}

	public synchronized MicroblogFriendshipServiceExt getMicroblogFriendshipService()
	{
		if (mMicroblogFriendshipService == null) {
			mMicroblogFriendshipService = new MicroblogFriendshipServiceExt();
		}
		return mMicroblogFriendshipService;
	}
	
	public MicroblogHotServiceExt getMicroblogHotServiceExt() {
		if (mMicroblogHotServiceExt == null) {
			mMicroblogHotServiceExt = new MicroblogHotServiceExt();
		}
		return mMicroblogHotServiceExt;
	}
	
	public synchronized MicroblogInteractionServiceExt getMicroblogInteractionService() {
		if (mMicroblogInteractionService == null) {
			mMicroblogInteractionService = new MicroblogInteractionServiceExt();
		}
		return  mMicroblogInteractionService;
	}
}
