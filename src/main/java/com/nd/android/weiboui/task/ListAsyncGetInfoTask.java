/*
 * Runs one of three batch lookups in the background: user profiles, microblog counters or favorite
 * info. The choice comes from the request type in the AsyncRequestInfo passed to execute. The
 * result goes into the matching public field, and the callback then gets the whole task so it can
 * read asyncRequestInfo and that field. Fields for the other request types keep their defaults:
 * empty maps, or null for counterList.
 */
package com.nd.android.weiboui.task;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.weibo.CallOtherBridge;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAsyncGetInfoTask<T> extends WbAsyncTask<AsyncGetHandler.AsyncRequestInfo, Void, Void>{

	
	/**
	 * Request-type codes matched against asyncRequestInfo.requestType; other values fetch nothing.
	 */
	public static final int TASK_GET_USER = 0;
	public static final int TASK_GET_COUNTER = 1;
	public static final int TASK_GET_FAV_COUNTER = 2;
	public AsyncGetHandler.AsyncRequestInfo asyncRequestInfo;
	public HashMap<Long, MicroblogUser>	userMap = new HashMap<Long, MicroblogUser>();
	public CmtIrtObjectCounterList 		counterList;
	public HashMap<String,FavoriteInfo>	favoriteMap = new HashMap<String,FavoriteInfo>();
	private IGetInfoResult mCallback;
	
	public interface IGetInfoResult{
		public void onGetInfoResult(ListAsyncGetInfoTask task);
	}
	
	public ListAsyncGetInfoTask(IGetInfoResult callback) {
		// No context is passed, so the base class creates no progress dialog.
		super(null);	
		mCallback = callback;
	}

	@Override
	protected Void doInBackground(AsyncGetHandler.AsyncRequestInfo... params) {
		// Only the first argument is used; paramObject is cast to a raw ArrayList for every
		// request type.
		asyncRequestInfo = params[0];
		switch(asyncRequestInfo.requestType){
		case TASK_GET_USER:
			userMap = UserExt.getMicroblogUserListFromNet((ArrayList)asyncRequestInfo.paramObject);
			break;
		case TASK_GET_COUNTER:
			counterList = ObjectExtProxy.getMicroblogInfoListCounterById((ArrayList)asyncRequestInfo.paramObject);
			break;
		case TASK_GET_FAV_COUNTER:
			// In guest mode no favorite lookup is made, and favoriteMap stays the empty map it was
			// created with.
			if (!GlobalSetting.isGuestMode()) {
				favoriteMap = CallOtherBridge.getFavoriteInfoList((ArrayList)asyncRequestInfo.paramObject);
			}
			break;
		default:
			break;
		}
		return null;
	}
	
	@Override 
	 protected void onPostExecute(Void result){
	 	// Calls super first so the base dismissal runs (a no-op here) before the callback reads
	 	// the results.
	 	super.onPostExecute(result);
	 	
	 	if (mCallback != null) {
			 mCallback.onGetInfoResult(this);
		 }
	 }

}
