/*
 * Wraps one search response, holding the custom_type tag and the "result" object, which in turn
 * holds the total count and the list of items; Jackson fills both fields.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class EleSearchResult {

	@JsonProperty("custom_type")
	private String customType;

	/**
	 * The JSON key stays "result" whatever this field is called, so renaming it does not change
	 * what is parsed.
	 */
	@JsonProperty("result")
	private EleSearchResultItem eleSearchResultItem;

	public EleSearchResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getCustomType() {
		return customType;
	}

	public EleSearchResultItem getEleSearchResultItem() {
		return eleSearchResultItem;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public void setEleSearchResultItem(EleSearchResultItem eleSearchResultItem) {
		this.eleSearchResultItem = eleSearchResultItem;
	}
}
