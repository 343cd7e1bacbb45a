/*
 * Favorites or un-favorites one microblog in the background through CallOtherBridge, writes any
 * new favorite id back into the microblog's FavoriteInfo, and logs the elapsed time when done.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.CallOtherBridge;

/**
 * 收藏，取消收藏异步操作
 */
public class FavoriteAsyncTask extends WbAsyncTask<Void, Void, Boolean> {

	public static final int ACTION_FAVORITE = 0;//收藏操作
	public static final int ACTION_UN_FAVORITE = 1;//取消收藏操作
	
	private MicroblogInfoExt mMicroblog;
	private int mAction;
	
	public FavoriteAsyncTask(MicroblogInfoExt microblog, int action, Context context) {
		super(context);
		mMicroblog = microblog;
		mAction = action;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = false;
		boolean isFinish = false;
		// Repeats until the favorite flag agrees with the action just run: after a favorite call
		// it must read favorited, after a cancel it must read not favorited. Otherwise the
		// opposite action runs next, so mAction can end up different from the one passed in.
		while(!isFinish){
			FavoriteInfo objFavInfo = mMicroblog.getFavoriteInfo();
			if (mAction == ACTION_FAVORITE) {
				
				FavoriteInfo resultInfo = CallOtherBridge.favoriteMicroblog(mContext, mMicroblog);
				
				if (resultInfo != null) {
					objFavInfo.setFavId(resultInfo.getFavId());
					result = true;
				}
				
			} else if (mAction == ACTION_UN_FAVORITE) {
				
				long favId = objFavInfo.getFavId();
				
	            //如果没有收藏id, 需要再请求一次查询微博收藏信息接口
	            if (objFavInfo.getFavId() == 0) {
	                FavoriteInfo bcFavInfo = CallOtherBridge.getFavoriteInfo(mMicroblog.getId());
	                favId = bcFavInfo == null ? 0 : bcFavInfo.getFavId();
	            }
	            
	            // A favorite id that is still 0 after the lookup means there is nothing to cancel,
	            // which counts as success.
	            result = favId == 0 ? true : CallOtherBridge.cancelFavoriteMicroblog(mContext, favId);
			}
			
			if (mAction == ACTION_UN_FAVORITE) {
				if (!objFavInfo.isFavorite()) {
					isFinish = true;
				} else {
					mAction = ACTION_FAVORITE;
				}
			}else if (mAction == ACTION_FAVORITE) {
                if (objFavInfo.isFavorite()) {
                    isFinish = true;
                } else {
                    mAction = ACTION_UN_FAVORITE;
                }
            }
		}
		
		// Only the outcome of the last pass through the loop is returned.
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// Uses the final mAction, which the loop may have switched.
		String title = mAction == ACTION_FAVORITE ? "收藏微博" : "取消收藏微博";
		OptimizeUtil.log(title, mBeginTime);
	}

}
