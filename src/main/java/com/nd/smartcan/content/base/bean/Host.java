/*
 * Top of the host-configuration tree mapped with Jackson: an ip string plus a Data object that
 * holds the HostData and DataHosts groups. The deprecated default and proxy accessors reach into
 * data instead of holding their own state. @JsonIgnore keeps them out of the JSON, so only "ip",
 * "data" and any extra keys are read or written.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"ip",
		"data"
})
public class Host {

	@JsonProperty("ip")
	private String ip;
	@JsonProperty("data")
	private Data data;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Host() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 
	 * @return
	 *         The ip
	 */
	@JsonProperty("ip")
	public String getIp() {
		return ip;
	}

	/**
	 * 
	 * @param ip
	 *            The IP
	 */
	@JsonProperty("ip")
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * 
	 * @return
	 *         The data
	 */
	@JsonProperty("data")
	public Data getData() {
		return data;
	}

	/**
	 * 
	 * @param data
	 *            The data
	 */
	@JsonProperty("data")
	public void setData(Data data) {
		this.data = data;
	}

	// Returns null when data is unset instead of throwing.
	@Deprecated
	@JsonIgnore
	public HostData getDefaultData() {
		return this.data == null ? null : this.data.getDefault();
	}
	
	/**
	 * @see #setData(Data)
	 */
	@Deprecated
	@JsonIgnore
	public void setDefaultData(HostData defaultHostData) {
		// When data is null the value is dropped silently, because no Data is created. So new
		// Host().setDefaultData(h) followed by getDefaultData() returns null; call setData first.
		if (this.data != null) {
			this.data.setDefault(defaultHostData);
		}
	}

	@Deprecated
	@JsonIgnore
	public HostData getProxyData() {
		return this.data == null ? null : this.data.getProxy();
	}

	/**
	 * @see #setData(Data)
	 */
	@Deprecated
	@JsonIgnore
	public void setProxyData(HostData proxyHostData) {
		// Same rule as setDefaultData: unless a Data is already set, the proxy value is discarded.
		if (this.data != null) {
			this.data.setProxy(proxyHostData);
		}
	}
	
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
	
}
