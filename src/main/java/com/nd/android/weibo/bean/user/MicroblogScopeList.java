/*
 * Wraps a scope list response, with Jackson mapping expires, items, defaults and count. The expiry
 * Date is cloned on the way in and on the way out, so no caller holds the stored instance.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

/**
 * 权限列表
 */
public class MicroblogScopeList extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	@JsonProperty(value = "expires")
	private Date mExpires;

	@JsonProperty(value = "items")
	private List<MicroblogScope> mItems;

	@JsonProperty(value = "defaults")
	private MicroblogScope mDefault;

	/**
	 * count is read from the JSON as its own value; nothing here computes it from the size of
	 * items or checks it against that size.
	 */
	@JsonProperty(value = "count")
	private int mCount;

	public MicroblogScopeList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public MicroblogScope getDefaultScope() {
		return mDefault;
	}

	public Date getExpiresTime() {
		// Returns a clone so the stored Date cannot be changed through the result, or null when no
		// expiry was set.
		return mExpires != null ? (Date) mExpires.clone() : null;
	}

	public List<MicroblogScope> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setDefaultScope(MicroblogScope defaultScope) {
		mDefault = defaultScope;
	}

	public void setExpiresTime(Date expires) {
		if (expires != null) {
			mExpires = (Date) expires.clone();
		} else {
			mExpires = null;
		}
	}

	public void setItems(List<MicroblogScope> items) {
		mItems = items;
	}
}
