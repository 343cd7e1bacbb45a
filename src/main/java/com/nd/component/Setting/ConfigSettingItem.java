package com.nd.component.Setting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One item of setting.json "items": shown in its group, opens page on click, and asks the
 * onload event for its description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigSettingItem {
	@JsonProperty("group")
	private String group;

	@JsonProperty("name")
	private String name;

	@JsonProperty("page")
	private String page;

	@JsonProperty("onload")
	private String onLoad;

	@JsonProperty("image")
	private String image;

	@JsonProperty("image_selected")
	private String imageSelected;

	public ConfigSettingItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getGroup() {
		return group;
	}

	public String getName() {
		return name;
	}

	public String getPage() {
		return page;
	}

	public String getOnLoad() {
		return onLoad;
	}

	public String getImage() {
		return image;
	}

	public String getImageSelected() {
		return imageSelected;
	}
}
