/*
 * Jackson-mapped pair of download host lists, one public and one private, nested under the
 * "download" key of DataHosts. Unknown keys are kept in additionalProperties and written back out.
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
		"public",
		"private"
})
public class DownloadHost {

	// "public" and "private" are Java keywords, hence the underscore field names bound by
	// annotation. Both lists start empty, so a missing key yields an empty list, which NON_NULL
	// still writes as an empty array.
	@JsonProperty("public")
	private List<String> _public = new ArrayList<String>();
	@JsonProperty("private")
	private List<String> _private = new ArrayList<String>();
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public DownloadHost() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 *
	 * @return
	 * The _public
	 */
	@JsonProperty("public")
	public List<String> getPublic() {
		return _public;
	}

	/**
	 *
	 * @param _public
	 * The public
	 */
	@JsonProperty("public")
	public void setPublic(List<String> _public) {
		this._public = _public;
	}

	/**
	 *
	 * @return
	 * The _private
	 */
	@JsonProperty("private")
	public List<String> getPrivate() {
		return _private;
	}

	/**
	 *
	 * @param _private
	 * The private
	 */
	@JsonProperty("private")
	public void setPrivate(List<String> _private) {
		this._private = _private;
	}

	// Returns the live field, so entries callers add here are serialized too.
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
