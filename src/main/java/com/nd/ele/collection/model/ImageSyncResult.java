/*
 * Serializable record of an image sync reply that Jackson binds by field. @JsonProperty maps the
 * JSON keys "type", "file_md5" and "dentry_id". The type field is package-private, unlike the
 * other two.
 */
package com.nd.ele.collection.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ImageSyncResult implements Serializable {
	@JsonProperty("type")
	int type;

	@JsonProperty("file_md5")
	private String file_md5;
	@JsonProperty("dentry_id")
	private String dentry_id;

	public String getDentry_id() {
		return dentry_id;
	}

	public String getFile_md5() {
		return file_md5;
	}

	public int getType() {
		return type;
	}

	public void setDentry_id(String dentry_id) {
		this.dentry_id = dentry_id;
	}

	public void setFile_md5(String file_md5) {
		this.file_md5 = file_md5;
	}

	public void setType(int type) {
		this.type = type;
	}

}
