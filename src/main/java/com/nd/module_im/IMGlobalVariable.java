/*
 * Holds process-wide IM state in static fields: the application context, the current account uid,
 * the conversation open in the chat screen, shared image display options and the page size.
 * Context and uid are resolved lazily on first read and cached afterwards, and the setters
 * overwrite whatever the lazy lookup found. Nothing here synchronizes access.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * IM应用的内部全局变量存储类.
 */
public final class IMGlobalVariable {

	private static Context appContext;
	public static DisplayImageOptions chatDisplayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.general_picture_normal)  //设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.general_picture_normal)  //设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.general_picture_error)  //设置图片加载或解码过程中发生错误显示的图片
			.considerExifParams(true)
			.cacheInMemory(true)  //设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)  //设置图片是否缓存在sd卡中
			.writeLog(true)  //设置是否输出调试信息
			.build(); //构建完成
	
	private static long uid;

	private static String currChatConversationId;
	
	//目前，每页聊天记录加载条数为15条
	public static int CHAT_PAGE =15;

	public IMGlobalVariable() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 返回android Context.
	 * 
	 * @return 程序Context
	 */
	public static Context getContext() {
		if (null == appContext) {
			appContext = AppFactory.instance().getApplicationContext();
		}
		return appContext;
	}

	/**
	 * 获取当前所在帐号ID.
	 */
	public static long getCurrentUid() {
		// Zero means not yet resolved. The UCManager lookup is retried on every call until it
		// yields a non-zero uid, and any exception is printed and leaves 0 in place.
		if (uid == 0) {
			try {
				CurrentUser user = UCManager.getInstance().getCurrentUser();
				if(user!=null){
					User currentUser = user.getUser();
					if(currentUser!=null){
						uid = currentUser.getUid();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return uid;
	}
	
	/**
	 * 获取当前所在帐号ID.
	 */
	public static String getCurrentUri() {
		// Returns the uid as decimal text, so an unresolved account gives "0".
		return getCurrentUid() + "";
	}

	/**设置程序Context，保存其ApplicationContext
	 * @param context the context to set
	 */
	public static void setContext(Context context) {
		// Keeps only the application context, so a passed Activity is not retained. The argument
		// must not be null.
		appContext = context.getApplicationContext();
	}
	
	public static String getCurrChatConversationId() {
		return currChatConversationId;
	}

	/**
	 * Read by NotCurrentChatFilter to suppress notifications for the conversation that is on
	 * screen.
	 */
	public static void setCurrChatConversationId(String currChatConversationId) {
		IMGlobalVariable.currChatConversationId = currChatConversationId;
	}

	/**
	 * @param uid the uid to set
	 */
	public static void setUid(long uid) {
		IMGlobalVariable.uid = uid;
	}
	
}
