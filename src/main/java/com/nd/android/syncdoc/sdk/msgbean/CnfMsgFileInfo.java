/*
 * Describes one file in a conference message by its dentry id, MD5 string and file name.
 * AddOrDelFilesNotify holds a list of these entries.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class CnfMsgFileInfo {
	private String dentryid;
	private String md5;
	private String filename;
	
	public CnfMsgFileInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getDentryid() {
		return dentryid;
	}
	public String getFilename() {
		return filename;
	}
	/**
	 * Returns the MD5 string exactly as it was set, since no hashing or checking happens here.
	 */
	public String getMd5() {
		return md5;
	}
	public void setDentryid(String dentryid) {
		this.dentryid = dentryid;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
