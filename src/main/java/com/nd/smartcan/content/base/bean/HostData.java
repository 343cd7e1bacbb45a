/*
 * Jackson-mapped pair of upload and download addresses, used as the default and proxy entries of
 * Data. Unknown keys are kept in additionalProperties and written back out, so fields this class
 * does not declare survive a round trip.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Unset upload or download values are omitted from output rather than written as null, and the two
 * known keys are written in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"upload",
		"download"
})
public class HostData {

	@JsonProperty("upload")
	private String upload;
	@JsonProperty("download")
	private String download;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public HostData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 *
	 * @return
	 * The upload
	 */
	@JsonProperty("upload")
	public String getUpload() {
		return upload;
	}

	/**
	 *
	 * @param upload
	 * The upload
	 */
	@JsonProperty("upload")
	public void setUpload(String upload) {
		this.upload = upload;
	}

	/**
	 *
	 * @return
	 * The download
	 */
	@JsonProperty("download")
	public String getDownload() {
		return download;
	}

	/**
	 *
	 * @param download
	 * The download
	 */
	@JsonProperty("download")
	public void setDownload(String download) {
		this.download = download;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// A repeated key overwrites the earlier value held in the map.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
