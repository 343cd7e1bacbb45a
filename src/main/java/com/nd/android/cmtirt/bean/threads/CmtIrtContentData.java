/*
 * Describes one block of a content template: its title and an int flag saying whether the block is
 * wanted.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 内容模板数据
 */
public class CmtIrtContentData extends CmtIrtBaseType {

	/**
	 * 是否需要当前类容块，1需要，0不需要
	 */
	@JsonProperty("is_need")
	private int mIsNeed;
	/**
	 * 内容块的名称
	 */
	@JsonProperty("title")
	private String mTitle;
	
	public CmtIrtContentData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * @return is_need: 是否需要当前类容块，1需要，0不需要
	 */
	public int getIsNeed() {
		// Returns the raw int. Callers compare it with 1 themselves, and any value other than 1 or
		// 0 passes through unchanged.
		return mIsNeed;
	}
	/**
	 * @return title: 内容块的名称
	 */
	public String getTitle() {
		return mTitle;
	}
	/**
	 * @param mIsNeed 是否需要当前类容块，1需要，0不需要
	 */
	public void setIsNeed(int mIsNeed) {
		this.mIsNeed = mIsNeed;
	}
	/**
	 * @param mTitle 内容块的名称
	 */
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	
}
