/*
 * Reports whether an object, identified by object_id and obj_ref_id, has been commented on. The
 * boolean is derived from the numeric oper value taken from JSON.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtCommentedInfo extends CmtIrtBaseType{
	
	private static final int COMMENTED_YES = 1;
	
	@JsonProperty("obj_ref_id")
	private String objRefId;

	@JsonProperty("object_id")
	private String objectId;

	@JsonProperty("oper")
	private int oper;//1表示已评论，0表示未评论
	
	public CmtIrtCommentedInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getObjRefId() {
		return objRefId;
	}

	public String getObjectId() {
		return objectId;
	}

	public int getOper() {
		return oper;
	}
	/**
	 * True only when oper equals 1. 0, or any other value such as 2 or -1, gives false.
	 */
	public boolean isCommented(){
	    return oper == COMMENTED_YES;
	}
	public void setObjRefId(String objRefId) {
		this.objRefId = objRefId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setOper(int oper) {
		this.oper = oper;
	}
}
