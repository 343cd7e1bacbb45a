/*
 * Carries the uid, session and path values of one JSON object, matched to fields by their
 * @JsonProperty keys; the accessors only read or replace each field.
 */
package com.nd.android.forum.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 鉴权信息
 *
 */
public class ForumImageSession extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("uid")
    private long mUid;
	
	@JsonProperty("session")
    private String mSession;
	
	@JsonProperty("path")
    private String mPath;

	public ForumImageSession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long mUid) {
		this.mUid = mUid;
	}
	
	public String getSession() {
		return mSession;
	}
	
	public void setSession(String mSession) {
		this.mSession = mSession;
	}
	
	public String getPath() {
		return mPath;
	}

	public void setPath(String mPath) {
		this.mPath = mPath;
	}
	
}
