/*
 * Describes a file by its dentry id, name, MD5 and conference id. Only dentryId is annotated,
 * which maps it to the dentry_id key. The other fields rely on Jackson's default naming from their
 * getters and setters.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PdfTransferFile {
	@JsonProperty("dentry_id")
	private String dentryId;
	private String name;
	private String md5;
	private String conference_id;
	public PdfTransferFile() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getDentryId() {
		return dentryId;
	}
	public String getName() {
		return name;
	}
	public String getMd5() {
		return md5;
	}
	public String getConference_id() {
		return conference_id;
	}
	public void setDentryId(String dentryId) {
		this.dentryId = dentryId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setConference_id(String conference_id) {
		this.conference_id = conference_id;
	}
	
}
