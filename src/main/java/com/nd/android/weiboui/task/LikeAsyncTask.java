/*
 * Sends a like or unlike request for one microblog on a background thread. It retries with the
 * opposite request until the current action agrees with the microblog's local praised flag. On
 * success it fires an app-wide event, and at the end it logs the elapsed time. The constructor
 * fixes the microblog and the starting action. doInBackground may flip mAction, and onPostExecute
 * reads that final value, measuring from the mBeginTime set by the base class's onPreExecute.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

/**
 * 微博赞操作
 */
public class LikeAsyncTask extends WbAsyncTask<Void, Void, Boolean>{
	
    /**
     * Codes for mAction; doInBackground may switch it between these two during its loop.
     */
    public static final int ACTION_LIKE		= 0;
    public static final int ACTION_UNLIKE	= 1;
    
    private MicroblogInfoExt mTopicInfo = null;
	private int mAction = ACTION_LIKE;
	
	

	public LikeAsyncTask(MicroblogInfoExt topicInfo, int action, Context ctx) {
		super(ctx);
		mTopicInfo = topicInfo;
		mAction = action;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {		
		// bSucess is never reset between loop passes, so once any pass succeeds the task returns
		// true and the event branch runs again on later passes.
		boolean bSucess = false;		
		String microblogId = mTopicInfo.getId();
		
		boolean bReturn = false;
		while(!bReturn){
			try {	        
				Object interactionInfo = null;    		
				    			    		
				if(mAction == ACTION_LIKE){ //赞
					interactionInfo = MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseMicroblog(mTopicInfo.createMicroblogScope(), mTopicInfo.getUid(), microblogId);
				}else if(mAction == ACTION_UNLIKE){
					interactionInfo = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseMicroblog(microblogId);
				}		
	            
				// A null reply from the service leaves bSucess as it was, so that pass counts as a
				// failure.
				if (interactionInfo != null) {				
					bSucess = true;
				}
			} catch (DaoException e) {
				e.printStackTrace();
				
				String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
				// If the server reports the like already exists, or that there is no like to
				// cancel, the wanted state already holds, so it counts as success; any other error
				// code leaves bSucess unchanged.
				if (mAction == ACTION_LIKE && errCode.equals("INTERACTION_INTERACTION_EXISTS")){
					bSucess = true;
				} else if (mAction ==  ACTION_UNLIKE && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND")) {
					bSucess = true;
				}	
			}
			
			if (bSucess) {
				//微博赞取消赞时，触发事件
				String eventName = null;
				if (mAction == ACTION_LIKE) {
					eventName = "microblog_praise_microblog";
				} else if (mAction == ACTION_UNLIKE) {
					eventName = "microblog_cancelPraise_microblog";
				}
				// Event payload: the signed-in user's id, the microblog id and the microblog
				// author's uid as "puid".
				MapScriptable params2 = new MapScriptable();
				params2.put("uid", GlobalSetting.getUid());
				params2.put("id", microblogId);
				params2.put("puid", mTopicInfo.getUid());
				AppFactory.instance().triggerEvent(mContext, eventName, params2);
			}
			
			// The loop ends when mAction agrees with isPraised() from the object count: UNLIKE
			// stops if not praised, LIKE stops if praised. Otherwise mAction flips and the
			// opposite request is sent on the next pass.
			if (mAction == ACTION_UNLIKE) {
				if (!mTopicInfo.getObjectCount().isPraised()) {
					bReturn = true;
				} else {
					mAction = ACTION_LIKE;
				}
			} else if (mAction == ACTION_LIKE) {
				if (mTopicInfo.getObjectCount().isPraised()) {
					bReturn = true;
				} else {
					mAction = ACTION_UNLIKE;
				}
			}
		}
		
		return bSucess;
	}
	
    @Override
    protected void onPostExecute(Boolean result) {
    	// The label follows the final mAction, which may differ from the one passed in. super is
    	// not called, but the one-argument base constructor creates no progress dialog, so there
    	// is none to dismiss.
    	String label = "";
        if (mAction == ACTION_LIKE){
        	label = "赞微博";
        }else{
        	label = "取消赞微博";
        }
      
        OptimizeUtil.log(label, mBeginTime);
    }
}
