/*
 * Jackson maps a JSON object with glance_num, id and mb_id into this plain bean. glance_num is an
 * int, so an absent key reads as 0, while the two ids are strings that stay null when missing.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogGlanceInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1622981166451884488L;
	
	@JsonProperty("glance_num")
	private int mGlanceNum;
	
	@JsonProperty("id")
	private String mId;
	
	@JsonProperty("mb_id")
	private String mMbId;

	public MicroblogGlanceInfo() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getGlanceNum() {
		return mGlanceNum;
	}

	public String getId() {
		return mId;
	}

	public String getMbId() {
		return mMbId;
	}

	public void setGlanceNum(int glanceNum) {
		this.mGlanceNum = glanceNum;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public void setMbId(String mbId) {
		this.mMbId = mbId;
	}
}
