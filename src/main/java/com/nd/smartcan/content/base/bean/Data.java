/*
 * Jackson-mapped holder for a host's address groups: a default and a proxy HostData, plus plain
 * and SSL DataHosts lists. Known keys go through the annotated getters and setters. Any other key
 * is kept in additionalProperties and written back out, so fields this class does not declare
 * survive a read-then-write round trip.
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
 * Null fields are left out when writing, and the four known keys are written in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"default",
		"proxy",
		"hosts",
		"sslHosts"
})
public class Data {

	// "default" is a Java keyword, so the field is named _default and bound to the JSON key by
	// annotation.
	@JsonProperty("default")
	private HostData _default;
	@JsonProperty("proxy")
	private HostData proxy;
	@JsonProperty("hosts")
	private DataHosts hosts;
	@JsonProperty("sslHosts")
	private DataHosts sslHosts;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Data() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 *
	 * @return
	 * The _default
	 */
	@JsonProperty("default")
	public HostData getDefault() {
		return _default;
	}

	/**
	 *
	 * @param _default
	 * The default
	 */
	@JsonProperty("default")
	public void setDefault(HostData _default) {
		this._default = _default;
	}

	/**
	 *
	 * @return
	 * The proxy
	 */
	@JsonProperty("proxy")
	public HostData getProxy() {
		return proxy;
	}

	/**
	 *
	 * @param proxy
	 * The proxy
	 */
	@JsonProperty("proxy")
	public void setProxy(HostData proxy) {
		this.proxy = proxy;
	}

	/**
	 *
	 * @return
	 * The hosts
	 */
	@JsonProperty("hosts")
	public DataHosts getHosts() {
		return hosts;
	}

	/**
	 *
	 * @param hosts
	 * The hosts
	 */
	@JsonProperty("hosts")
	public void setHosts(DataHosts hosts) {
		this.hosts = hosts;
	}

	/**
	 *
	 * @return
	 * The sslHosts
	 */
	@JsonProperty("sslHosts")
	public DataHosts getSslHosts() {
		return sslHosts;
	}

	/**
	 *
	 * @param sslHosts
	 * The sslHosts
	 */
	@JsonProperty("sslHosts")
	public void setSslHosts(DataHosts sslHosts) {
		this.sslHosts = sslHosts;
	}

	// Returns the live map, not a copy, so entries a caller adds here are also serialized.
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
