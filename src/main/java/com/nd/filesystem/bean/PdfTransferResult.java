/*
 * Jackson target holding a status string and a dentry_id, both bound to JSON keys of the same
 * names, with no parsing or checks.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PdfTransferResult {
	@JsonProperty("status")
	private String status;
	
	@JsonProperty("dentry_id")
	private String dentry_id;

	public PdfTransferResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getStatus() {
		return status;
	}

	public String getDentry_id() {
		return dentry_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDentry_id(String dentry_id) {
		this.dentry_id = dentry_id;
	}
}
