/*
 * Mutable holder for a named entry with a URL and an event string; the no-argument constructor
 * leaves all three fields null.
 */
package com.nd.ui.bean;

import com.nd.sdp.imapp.fix.Hack;

public class ConfigItem {
	private String event;
	private String name;
	private String url;

	public ConfigItem() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Arguments come in name, url, event order, not in the order the fields are declared.
	 */
	public ConfigItem(String name, String url, String event) {
		this.name = name;
		this.url = url;
		this.event = event;
	}

	public String getEvent() {
		return event;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
