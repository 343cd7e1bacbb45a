package com.nd.android.weibo.bean.microblog;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * This implements Serializable directly and does not extend MicroblogBaseType, unlike its
 * neighbouring classes.
 */
public class MicroblogsSearchResultItems implements Serializable {

	private static final long serialVersionUID = -6036376931191162156L;
	
	@JsonProperty("microblogs")
	private MicroblogInfo mMicroblogInfo;
	
	/**
	 * SpannableString is not Serializable, so it is transient and skipped by Java serialization;
	 * it is also left out of JSON.
	 */
	@JsonIgnore
	private transient SpannableString mContentSS;

	public MicroblogsSearchResultItems() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SpannableString getContentSS() {
		return mContentSS;
	}

	public MicroblogInfo getMicroblogInfo() {
		return mMicroblogInfo;
	}

	public void setContentSS(SpannableString contentSS) {
		this.mContentSS = contentSS;
	}

	public void setMicroblogInfo(MicroblogInfo microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}
}
