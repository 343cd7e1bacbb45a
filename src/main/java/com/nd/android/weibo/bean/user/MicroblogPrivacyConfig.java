/*
 * Carries a privacy setting that Jackson binds from the keys id, uid, use_flag, forbid_from and
 * forbid_to. Its getters and setters store and return each value exactly as given.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class MicroblogPrivacyConfig extends MicroblogBaseType {

	private static final long serialVersionUID = 4272414503240923163L;

	@JsonProperty(value = "id")
	private String mId;

	@JsonProperty(value = "uid")
	private long mUid;

	@JsonProperty(value = "use_flag")
	private int mUseFlag;

	/**
	 * Holds the list of Long ids read from forbid_from, and stays null when that key is absent.
	 * The getter returns this same list, so any change a caller makes to it reaches this object.
	 */
	@JsonProperty(value = "forbid_from")
	private ArrayList<Long> mForbidFrom;

	@JsonProperty(value = "forbid_to")
	private ArrayList<Long> mForbidTo;

	public MicroblogPrivacyConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ArrayList<Long> getForbidFrom() {
		return mForbidFrom;
	}

	public ArrayList<Long> getForbidTo() {
		return mForbidTo;
	}

	public String getId() {
		return mId;
	}

	public long getUid() {
		return mUid;
	}

	public int getUseFlag() {
		return mUseFlag;
	}

	public void setForbidFrom(ArrayList<Long> forbidFrom) {
		mForbidFrom = forbidFrom;
	}

	public void setForbidTo(ArrayList<Long> forbidTo) {
		mForbidTo = forbidTo;
	}

	public void setId(String id) {
		mId = id;
	}

	public void setUid(long uid) {
		mUid = uid;
	}

	public void setUseFlag(int useFlag) {
		mUseFlag = useFlag;
	}
}
