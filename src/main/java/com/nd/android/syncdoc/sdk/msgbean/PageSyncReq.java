/*
 * Message asking to sync to a page of a document. It keeps the page as a string alongside the
 * document's dentry id.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class PageSyncReq extends BaseSyncDocMsg{
	public PageSyncReq(String page, String dentryid) {
		super();
		this.page = page;
		this.dentryid = dentryid;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	private String page;
	private String dentryid;
	

	public String getDentryid() {
		return dentryid;
	}
	/**
	 * Parses page on every call, so "12" gives 12, while null or "abc" throws
	 * NumberFormatException.
	 */
	public int getIntPage() {
		return Integer.parseInt(page);
	}
	public String getPage() {
		return page;
	}

	public void setDentryid(String dentryid) {
		this.dentryid = dentryid;
	}
	public void setPage(String page) {
		this.page = page;
	}
	
}
