/*
 * Holds one dentry record read from JSON by Jackson. Each field is bound to a snake_case key
 * through @JsonProperty, and ignoreUnknown lets the payload carry extra keys without failing the
 * whole read.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BPDentry {
	
	@JsonProperty("dentry_id")
	private String dentryId;
	@JsonProperty("name")
	private String name;
	@JsonProperty("path")
	private String path;
	/**
	 * scope is a primitive int, so a payload without the scope key leaves it at 0 rather than
	 * null.
	 */
	@JsonProperty("scope")
	private int scope;
	@JsonProperty("session")
	private String session;
	
	public BPDentry() {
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
	public String getPath() {
		return path;
	}
	public int getScope() {
		return scope;
	}
	public String getSession() {
		return session;
	}
	public void setDentryId(String dentryId) {
		this.dentryId = dentryId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setScope(int scope) {
		this.scope = scope;
	}
	public void setSession(String session) {
		this.session = session;
	}
}
