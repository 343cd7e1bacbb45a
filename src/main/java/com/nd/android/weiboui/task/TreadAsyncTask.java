/*
 * Sends a tread or untread request for one microblog on a background thread. It retries with the
 * opposite request until the current action agrees with the microblog's local tread flag. It
 * returns whether any request succeeded, and onPostExecute logs the elapsed time since the base
 * class's mBeginTime.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 微博踩操作<br>
 */
public class TreadAsyncTask extends WbAsyncTask<Void, Void, Boolean> {

	public static final int ACTION_TREAD = 0;
	public static final int ACTION_UNTREAD = 1;

	private MicroblogInfoExt mMicInfo = null;
	private int mAction = ACTION_TREAD;

	public TreadAsyncTask(MicroblogInfoExt topicInfo, int action, Context ctx) {
		super(ctx);
		mMicInfo = topicInfo;
		mAction = action;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {		
		// bSucess is never reset between passes, so the task returns true if any pass succeeded.
		boolean bSucess = false;		
		String microblogId = mMicInfo.getId();
		
		boolean bReturn = false;
		while (!bReturn) {
			try {
				Object interactionInfo = null;
				                        	    	
				if(mAction == ACTION_TREAD){ //踩
					interactionInfo = MicroblogManager.INSTANCE.getMicroblogInteractionService().treadMicroblog(mMicInfo.createMicroblogScope(), mMicInfo.getUid(), microblogId);
				}else if(mAction == ACTION_UNTREAD){
					interactionInfo = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelTreadMicroblog(microblogId);
				}
	    		
				if (interactionInfo != null) {			
					bSucess = true;
				}
				
			} catch (DaoException e) {
				e.printStackTrace();
				
				String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
				// "Already exists" on tread and "not found" on untread mean the wanted state
				// already holds, so they count as success; other errors leave bSucess unchanged.
				if (mAction == ACTION_TREAD && errCode.equals("INTERACTION_INTERACTION_EXISTS")){
					bSucess = true;
				} else if (mAction ==  ACTION_UNTREAD && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND")) {
					bSucess = true;
				}	
			}
			// The loop stops when mAction agrees with isTread(): UNTREAD stops if not trodden,
			// TREAD stops if trodden. Otherwise mAction flips and the opposite request is sent
			// next pass.
			if (mAction == ACTION_UNTREAD) {
				if (!mMicInfo.getObjectCount().isTread()) {
					bReturn = true;
				} else {
					mAction = ACTION_TREAD;
				}
			} else if (mAction == ACTION_TREAD) {
				if (mMicInfo.getObjectCount().isTread()) {
					bReturn = true;
				} else {
					mAction = ACTION_UNTREAD;
				}
			}
		}
		
		return bSucess;
	}

	@Override
	protected void onPostExecute(Boolean result) {
    	// The label is chosen from the final mAction, which doInBackground may have changed. super
    	// is not called, and this constructor creates no dialog.
    	String label = "";
        if (mAction == ACTION_TREAD){
        	label = "赞微博";
        }else{
        	label = "取消赞微博";
        }
        OptimizeUtil.log(label, mBeginTime);	
	}
}
