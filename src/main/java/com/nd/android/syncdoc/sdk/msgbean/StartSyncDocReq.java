/*
 * Request to start syncing a document, naming it by dentry id, MD5, file name and group id.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class StartSyncDocReq extends BaseSyncDocMsg {
	/**
	 * Each JsonProperty annotation fixes the Jackson JSON key for its field, so renaming the field
	 * alone keeps the same key.
	 */
	@JsonProperty("dentryid")
	private String dentryid;
	@JsonProperty("md5")
	private String md5;
	@JsonProperty("filename")
	private String filename;
	@JsonProperty("gid")
	private String gid;
	
	

	/**
	 * Arguments are kept as given, with no null or format check on any of the four values.
	 */
	public StartSyncDocReq(String dentryid, String md5, String filename, String gid) {
		super();
		this.dentryid = dentryid;
		this.md5 = md5;
		this.filename = filename;
		this.gid = gid;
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
	public String getGid() {
		return gid;
	}
	public String getMd5() {
		return md5;
	}

	public void setDentryid(String dentryid) {
		this.dentryid = dentryid;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
