/*
 * Message announcing a document change by group id, MD5, dentry id and file name. It has no
 * setters, and its package-private fields are null until assigned directly.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class CnfSyncChange extends BaseSyncDocMsg {
	String gid;
	String md5;
	String dentryid;
	String filename;
	
	public CnfSyncChange() {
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
}
