/*
 * Flips a microblog's favorite state in memory, records analytics events, starts a
 * FavoriteAsyncTask to apply the change, then calls the subclass's doUIJob.
 */
package com.nd.android.weiboui.business.interaction;

import android.os.AsyncTask;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.FavoriteAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.weibo.GlobalSetting;

import utils.EventAspect;

/**
 * Weibo favorite bussiness
 * 微博收藏业务操作接口
 */
public abstract class CollectInterction implements IAbstractInterAction {

	/**
	 * The most recently started task, kept only to avoid starting a new one while it is still
	 * running.
	 */
	private FavoriteAsyncTask mFavoriteTask;

	@Override
	public void doBussiness(MicroblogInfoExt mMicroblogInfo) {
		boolean isCancel = true;
		FavoriteInfo favoriteInfo = mMicroblogInfo.getFavoriteInfo();
		// getFavoriteInfo must not return null. The count changes by one in each direction with no
		// lower bound.
		if (favoriteInfo.isFavorite()) {
			EventStatistics.onEventValue(GlobalSetting.applicationContext, "microblog_cancel_favorite_microblog");
			favoriteInfo.setIsFavorite(false);
			favoriteInfo.setCount(favoriteInfo.getCount() -1);
			isCancel = true;
			EventAspect.statisticsEvent(GlobalSetting.applicationContext,
					"social_weibo_action_cancel_favorite", null);
		} else {
			EventStatistics.onEventValue(GlobalSetting.applicationContext, "microblog_favorite_microblog");
			favoriteInfo.setIsFavorite(true);
			favoriteInfo.setCount(favoriteInfo.getCount() +1);
			isCancel = false;
			EventAspect.statisticsEvent(GlobalSetting.applicationContext,
					"social_weibo_action_favorite", null);
		}
		
		// While the previous task is RUNNING, no new task is started, but the local flag and count
		// have already flipped and doUIJob still runs.
		if(null != mFavoriteTask && mFavoriteTask.getStatus() == AsyncTask.Status.RUNNING) {
			
		} else {
			// A mode of 1 means remove from favorites and 0 means add.
			mFavoriteTask = new FavoriteAsyncTask(mMicroblogInfo, isCancel ? 1 : 0, GlobalSetting.applicationContext);
			WbAsyncTask.executeOnExecutor(mFavoriteTask);
		}
		
		doUIJob();
	}
	
	
	/**
	 * 执行界面操作
	 */
	public abstract void doUIJob();


}
