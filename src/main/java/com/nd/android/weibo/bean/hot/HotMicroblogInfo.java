/*
 * Jackson-mapped pairing of one MicroblogInfo, read from the JSON key "value", with its float
 * "score".
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博与其得分
 *
 */
public class HotMicroblogInfo extends MicroblogBaseType {

	/**
	 * 元素微博
	 */
	@JsonProperty("value")
	private MicroblogInfo mMicroblogInfo;
	/**
	 * 分数
	 */
	@JsonProperty("score")
	private float mScore;

	public HotMicroblogInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The field and its accessors carry the same JSON name, so they map to one "value" property
	 * rather than to the Java-derived name microblogInfo.
	 */
	@JsonProperty("value")
	public MicroblogInfo getMicroblogInfo() {
		return mMicroblogInfo;
	}

	@JsonProperty("score")
	public float getScore() {
		return mScore;
	}

	@JsonProperty("value")
	public void setMicroblogInfo(MicroblogInfo microblogInfo) {
		mMicroblogInfo = microblogInfo;
	}

	@JsonProperty("score")
	public void setScore(float score) {
		mScore = score;
	}

	private static final long serialVersionUID = 1L;

}
