/*
 * Message reporting a failed transfer of a document. It names the file by dentry id, MD5 and file
 * name, records the sender, and carries an integer error code with a message. Every field starts
 * unset and is filled through the setters, and errorcode stays 0 until set, so a 0 alone does not
 * show that a code was received.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class PdfTranserfailed extends BaseSyncDocMsg {
	private String dentryid;
	private String md5;
	private String sendactor;
	private String filename;
	private int errorcode;
	private String errormsg;
	public PdfTranserfailed() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getDentryid() {
		return dentryid;
	}
	public int getErrorcode() {
		return errorcode;
	}
	public String getErrormsg() {
		return errormsg;
	}
	public String getFilename() {
		return filename;
	}
	public String getMd5() {
		return md5;
	}
	public String getSendactor() {
		return sendactor;
	}
	public void setDentryid(String dentryid) {
		this.dentryid = dentryid;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setSendactor(String sendactor) {
		this.sendactor = sendactor;
	}
}
