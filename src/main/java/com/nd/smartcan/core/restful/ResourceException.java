/*
 * Checked exception carrying a Status and, optionally, parsed server error details; getMessage
 * prefers the server message over the status description.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

public final class ResourceException extends Exception {
	private static final long serialVersionUID = 1L;
	private Status mStatus;
	private ExtraErrorInfo mExtraErrorInfo;

	public ResourceException(Status status){
		mStatus = status;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	static ResourceException createJsonConvertException (String jsonStr, Throwable e){
		// The new Status has code 422 and an empty description, which is changed only when
		// response text is given, e.g. "x" gives "  response content: x".
		Status status = new Status(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode());
		if(jsonStr != null && jsonStr.length() > 0){
			status.setDescription(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getDescription()+ "  response content: " + jsonStr);
		}
		ResourceException re = new ResourceException(status);
		if(e != null){
			re.initCause(e);
		}
		return re;
	}
	
	public ExtraErrorInfo getExtraErrorInfo() {
		return mExtraErrorInfo;
	}
	
	@Override
	public String getMessage() {
		String des = mStatus.getDescription();
		if(des == null){
			des = "";
		}
		// Once error info is attached, its message replaces the status description, even when that
		// message is empty.
		if(mExtraErrorInfo != null){
			des = mExtraErrorInfo.getMessage();
		}
		return des;
	}
	
	public Status getStatus() {
		return mStatus;
	}
	
	public void setExtraErrorInfo(ExtraErrorInfo mExtraErrorInfo) {
		this.mExtraErrorInfo = mExtraErrorInfo;
	}
}
