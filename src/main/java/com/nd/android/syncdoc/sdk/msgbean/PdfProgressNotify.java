/*
 * Message reporting progress for the document with the given dentry id. The progress is an int
 * stored exactly as passed.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class PdfProgressNotify extends BaseSyncDocMsg {
	String dentryid;
	int progress;
	
	/**
	 * progress comes before dentryid here, the reverse of the field order, and no range check is
	 * made on progress.
	 */
	public PdfProgressNotify(int progress, String dentryid) {
		super();
		this.progress = progress;
		this.dentryid = dentryid;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getDentryid() {
		return dentryid;
	}
	public int getProgress() {
		return progress;
	}

	public void setDentryid(String dentryid) {
		this.dentryid = dentryid;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
}
