package com.nd.smartcan.datalayer.tools;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.IMember;

/**
 * Process-wide holder for an IMember implementation set through setImplement. Each query delegates
 * to it, or falls back to "0" or false when none is set.
 */
public class MemberWrapper {
	private static MemberWrapper mInstance = null;
	private IMember mImpl = null;

	private MemberWrapper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static MemberWrapper instance() {
		// Double-checked creation: only the first caller that finds no instance while holding the
		// class lock creates one.
		if (null == mInstance) {
			synchronized (MemberWrapper.class) {
				if (null == mInstance) {
					mInstance = new MemberWrapper();
				}
			}
		}
		return mInstance;
	}

	public String getId() {
		// The ID reported when no implementation has been registered.
		String memID = "0";
		if (null != mImpl) {
			memID = mImpl.getId();
		}
		
		return memID;
	}
	
	public boolean isLogin(){
		boolean flag = false;
		if(null == mImpl) {
			Logger.i(this.getClass(), "No member implement found, assume not login");
		} else {
			flag = mImpl.isLogin();
		}
		
		return flag;
	}
	
	public String memberSeq(){
		String memberSeq = "0";
		if(null == mImpl){
			Logger.i(this.getClass(), "No member implement found, assume not login");
		} else {
			memberSeq = mImpl.memberSeq();
		}
		
		return memberSeq;
	}

	public void setImplement(IMember h) {
		this.mImpl = h;
	}

}
