package com.nd.ui.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One language choice of the language list: its type ("default" or a language code) and the
 * name shown.
 */
public class LanguageItem {
	private String type;
	private String description;

	public LanguageItem(String type, String description) {
		this.type = type;
		this.description = description;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}
}
