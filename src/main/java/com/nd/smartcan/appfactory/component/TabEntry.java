/*
 * Holds one tab's definition: its label, normal and selected image, target page, a string
 * parameter map and a stick value, all set by the constructor and changeable through setters.
 * text, image, image_selected and page are also public, so they can be read or written directly as
 * well as through the accessors.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Tab Entry
 */
public class TabEntry {
	public String text;
	public String image;
	public String image_selected;
	public String page;
	private Map<String, String> param;
	private String stick;
	
	public TabEntry(String text, String image, String image_selected,
			String page, Map<String, String> param, String stick) {
		this.text = text;
		this.image = image;
		this.image_selected = image_selected;
		this.page = page;
		this.param = param;
		this.stick = stick;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getImage() {
		return image;
	}
	
	public String getImage_selected() {
		return image_selected;
	}

	public String getPage() {
		return page;
	}

	/**
	 * Returns the map that was passed in, not a copy, so changes made through it affect this
	 * entry.
	 */
	public Map<String, String> getParam() {
		return param;
	}

	public String getStick() {
		return stick;
	}

	public String getText() {
		return text;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImage_selected(String image_selected) {
		this.image_selected = image_selected;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setParam(Map<String, String> param) {
		this.param = param;
	}

	public void setStick(String stick) {
		this.stick = stick;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	
}
