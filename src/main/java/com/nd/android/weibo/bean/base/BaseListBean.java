/*
 * Jackson-mapped base for list replies that holds the JSON "count" and "is_end" values; these stay
 * 0 and false when the reply omits them.
 */
package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于接口返回list为主的bean的基类
 * 
 */
public class BaseListBean extends MicroblogBaseType {

	/**
	 * 数量
	 */
	@JsonProperty("count")
	private long mCount;
	/**
	 * 是否为结束
	 */
	@JsonProperty("is_end")
	private boolean mIsEnd;

	public BaseListBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getCount() {
		return mCount;
	}

	public boolean isEnd() {
		return mIsEnd;
	}

	public void setCount(long count) {
		mCount = count;
	}

	/**
	 * The parameter shadows the field, so this. is required.
	 */
	public void setIsEnd(boolean mIsEnd) {
		this.mIsEnd = mIsEnd;
	}

}
