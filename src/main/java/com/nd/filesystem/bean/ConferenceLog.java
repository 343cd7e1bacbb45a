/*
 * Jackson target for one conference log entry, binding user_id, type, creat_time, log_id and
 * content from JSON keys of the same names. Every value, including creat_time, is kept as a raw
 * string with no parsing.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ConferenceLog {
	@JsonProperty("user_id")
	private String user_id;
	
	@JsonProperty("type")
	private String type;
	
	/**
	 * The key is spelled creat_time; renaming it here would stop it binding to the incoming JSON.
	 */
	@JsonProperty("creat_time")
	private String creat_time;
	
	@JsonProperty("log_id")
	private String log_id;
	
	@JsonProperty("content")
	private String content;

	public ConferenceLog() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getUser_id() {
		return user_id;
	}

	public String getType() {
		return type;
	}

	public String getCreat_time() {
		return creat_time;
	}

	public String getLog_id() {
		return log_id;
	}

	public String getContent() {
		return content;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCreat_time(String creat_time) {
		this.creat_time = creat_time;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
