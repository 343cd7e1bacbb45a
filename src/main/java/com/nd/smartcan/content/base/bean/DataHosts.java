/*
 * Jackson-mapped host lists for one address group. api and upload are string lists, while download
 * splits into public and private lists through DownloadHost. Unknown keys are kept in
 * additionalProperties and written back out.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"api",
		"download",
		"upload"
})
public class DataHosts {

	// The lists start empty rather than null, so a reply that lacks the key still yields a list
	// callers can iterate. Because NON_NULL skips only nulls, an empty list is still written as an
	// empty JSON array.
	@JsonProperty("api")
	private List<String> api = new ArrayList<String>();
	@JsonProperty("download")
	private DownloadHost download;
	@JsonProperty("upload")
	private List<String> upload = new ArrayList<String>();
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public DataHosts() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 *
	 * @return
	 * The api
	 */
	@JsonProperty("api")
	public List<String> getApi() {
		return api;
	}

	/**
	 *
	 * @param api
	 * The api
	 */
	@JsonProperty("api")
	public void setApi(List<String> api) {
		this.api = api;
	}

	/**
	 *
	 * @return
	 * The download
	 */
	@JsonProperty("download")
	public DownloadHost getDownload() {
		return download;
	}

	/**
	 *
	 * @param download
	 * The download
	 */
	@JsonProperty("download")
	public void setDownload(DownloadHost download) {
		this.download = download;
	}

	/**
	 *
	 * @return
	 * The upload
	 */
	@JsonProperty("upload")
	public List<String> getUpload() {
		return upload;
	}

	/**
	 *
	 * @param upload
	 * The upload
	 */
	@JsonProperty("upload")
	public void setUpload(List<String> upload) {
		this.upload = upload;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// A repeated unknown key overwrites the earlier value, as HashMap.put does.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
