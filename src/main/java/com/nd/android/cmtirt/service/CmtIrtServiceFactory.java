/*
 * Gives out one shared instance each of the comment, counter, interaction and thread services
 * through the enum singleton INSTANCE. Each getter is synchronized on that instance. It creates
 * its service on the first call and returns the cached one after that, so two threads making the
 * first call at the same time still get a single object.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.service.impl.CmtIrtCommentService;
import com.nd.android.cmtirt.service.impl.CmtIrtCounterService;
import com.nd.android.cmtirt.service.impl.CmtIrtInterActionService;
import com.nd.android.cmtirt.service.impl.CmtIrtThreadService;
import com.nd.sdp.imapp.fix.Hack;

public enum CmtIrtServiceFactory {
	INSTANCE;
	
	private ICmtIrtCommentService mCommentService;
	/**
	 * Holds the counter service, not a user service.
	 */
	private ICmtIrtCounterService mUserService;
	private ICmtIrtInterActionService mInterActionService;
	private ICmtIrtThreadService mThreadService;

	CmtIrtServiceFactory() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public synchronized ICmtIrtCommentService getCmtIrtCommentService() {
		if(mCommentService == null) {
			mCommentService = new CmtIrtCommentService();
		}
		return mCommentService;
	}
	
	public synchronized ICmtIrtCounterService getCmtIrtCounterService(){
		if(mUserService == null) {
			mUserService = new CmtIrtCounterService();
		}
		return mUserService;
	}
	
	public synchronized ICmtIrtInterActionService getCmtIrtInterActionService(){
		if(mInterActionService == null) {
			mInterActionService = new CmtIrtInterActionService();
		}
		return mInterActionService;
	}
	
	public synchronized ICmtIrtThreadService getCmtIrtThreadService() {
		if(mThreadService == null) {
			mThreadService = new CmtIrtThreadService();
		}
		return mThreadService;
	}
}
