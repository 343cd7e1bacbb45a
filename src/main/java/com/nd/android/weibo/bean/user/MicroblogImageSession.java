/*
 * Holds the session, user id and path that Jackson maps from the JSON keys session, uid and path.
 * The getters and setters store and return them with no checks.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 进行上传获得的session
 */
public class MicroblogImageSession extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty(value = "session")
	private String mSession;

	@JsonProperty(value = "uid")
	private long mUid;

	@JsonProperty(value = "path")
	private String mPath;

	/**
	 * Jackson uses this no-argument constructor. The branch inside never runs, because
	 * Boolean.FALSE unboxes to false.
	 */
	public MicroblogImageSession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getPath() {
		return mPath;
	}

	public String getSession() {
		return mSession;
	}

	public long getUid() {
		return mUid;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public void setSession(String session) {
		mSession = session;
	}

	public void setUid(long uid) {
		mUid = uid;
	}

}
