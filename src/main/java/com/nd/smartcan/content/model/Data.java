/*
 * Holds one JSON document's host settings for Jackson to read and write: a default and a proxy
 * HostData, plus plain and SSL DataHosts groups. Jackson fills each field through its annotated
 * setter. Any key it does not recognise goes into a side map that is written back out at top
 * level, so unknown keys survive a read and write.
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

/**
 * Fields left null are omitted from output, and the named keys are written in this order before
 * any extra keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "default",
        "proxy",
        "hosts",
        "sslHosts"
})
public class Data {

    // Java forbids default as a name, so the field carries an underscore while the JSON key stays
    // default.
    @JsonProperty("default")
    private HostData _default;
    @JsonProperty("proxy")
    private HostData proxy;
    @JsonProperty("hosts")
    private DataHosts hosts;
    @JsonProperty("sslHosts")
    private DataHosts sslHosts;
    // Not a JSON key itself; it collects every unmatched key, one entry per name.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Data() {
        // Boolean.FALSE unboxes to false, so this branch never runs and the constructor does
        // nothing at runtime.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 
     * @return
     *     The _default
     */
    @JsonProperty("default")
    public HostData getDefault() {
        return _default;
    }

    /**
     * 
     * @param _default
     *     The default
     */
    @JsonProperty("default")
    public void setDefault(HostData _default) {
        this._default = _default;
    }

    /**
     * 
     * @return
     *     The proxy
     */
    @JsonProperty("proxy")
    public HostData getProxy() {
        return proxy;
    }

    /**
     * 
     * @param proxy
     *     The proxy
     */
    @JsonProperty("proxy")
    public void setProxy(HostData proxy) {
        this.proxy = proxy;
    }

    /**
     * 
     * @return
     *     The hosts
     */
    @JsonProperty("hosts")
    public DataHosts getHosts() {
        return hosts;
    }

    /**
     * 
     * @param hosts
     *     The hosts
     */
    @JsonProperty("hosts")
    public void setHosts(DataHosts hosts) {
        this.hosts = hosts;
    }

    /**
     * 
     * @return
     *     The sslHosts
     */
    @JsonProperty("sslHosts")
    public DataHosts getSslHosts() {
        return sslHosts;
    }

    /**
     * 
     * @param sslHosts
     *     The sslHosts
     */
    @JsonProperty("sslHosts")
    public void setSslHosts(DataHosts sslHosts) {
        this.sslHosts = sslHosts;
    }

    // Returns the live map, so entries added by callers appear as top-level keys in the next
    // serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value rather than adding a second entry.
        this.additionalProperties.put(name, value);
    }

}
