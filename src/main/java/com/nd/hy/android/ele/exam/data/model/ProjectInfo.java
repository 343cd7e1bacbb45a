/*
 * Holds one project record that Jackson fills from JSON, mapping the snake_case key web_domain
 * onto webDomain and the other keys onto same-named fields; every accessor reads or writes a
 * single field with no checks.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ProjectInfo{
	@JsonProperty("domain")
	 private String domain;
	
	/**
	 * A missing "id" key leaves this at 0 rather than null, so an absent id and a zero id look the
	 * same.
	 */
	@JsonProperty("id")
	 private long id;
	
	@JsonProperty("name")
	 private String name;
	
	@JsonProperty("web_domain")
	 private String webDomain;
	
	public ProjectInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getDomain() {
		return domain;
	}
	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getWebDomain() {
		return webDomain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setWebDomain(String webDomain) {
		this.webDomain = webDomain;
	}
	 
}
