/*
 * Maps a host entry holding an "ip" string and a nested "data" object; unknown keys go to a side
 * map and are written back as top-level keys. The deprecated default and proxy accessors reach
 * through data, are hidden from JSON, and work only once data is set.
 */
package com.nd.smartcan.content.model;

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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made through it alter what is serialized.
        return this.additionalProperties;
    }

    @JsonProperty("data")
    public Data getData() {
        return data;
    }
    
    /** 已过时 */
    @JsonIgnore
    @Deprecated
    public HostData getDefaultData() {
    	// Returns null both when data is unset and when data holds no default entry, so the caller
    	// cannot tell these cases apart.
    	return this.data == null ? null : this.data.getDefault();
    }

    @JsonProperty("ip")
    public String getIp() {
        return ip;
    }
    
    /** 已过时 */
    @JsonIgnore
    @Deprecated
    public HostData getProxyData() {
    	// Same null rule as getDefaultData, applied to the proxy entry.
    	return this.data == null ? null : this.data.getProxy();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }
    
    /** 已过时 */
    @JsonIgnore
    @Deprecated
    public void setDefaultData(HostData hostData) {
    	// When data is null the value is silently dropped, so setData must be called before this
    	// setter or the host data is lost.
    	if (this.data != null) {
    		this.data.setDefault(hostData);
    	}
    }

    @JsonProperty("ip")
    public void setIp(String ip) {
        this.ip = ip;
    }

    /** 已过时 */
    @JsonIgnore
    @Deprecated
    public void setProxyData(HostData hostData) {
    	// Same rule as setDefaultData: without an earlier setData the proxy value is discarded.
    	if (this.data != null) {
    		this.data.setProxy(hostData);
    	}
    }

}
