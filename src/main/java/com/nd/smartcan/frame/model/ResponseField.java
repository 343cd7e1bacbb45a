/*
 * Jackson-mapped pair of field names, key_field and sort_field, that DataSourceDefine carries
 * under response_field. Both start as empty strings rather than null, so NON_NULL still writes
 * them when they are never set. JSON keys with no matching property are kept in
 * additionalProperties and written back out, as in DataSourceDefine.
 */
package com.nd.smartcan.frame.model;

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
 * 本地一些返回字段，主要用来确定本地缓存的字段
 * 
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "key_field",
    "sort_field"
})
public class ResponseField {

    /**
     * 缓存数据ID
     */
    @JsonProperty("key_field")
    private String keyField = "";
    // Unset reads as an empty string; it becomes null only if a setter stores null.
    @JsonProperty("sort_field")
    private String sortField = "";
    // Holds JSON keys that match no property; starts empty, not null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    public ResponseField() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return The keyField
     * 
     */
    
    @JsonProperty("key_field")
    public String getKeyField() {
        return keyField;
    }

    /**
     * @param keyField The keyField
     * 
     */
    @JsonProperty("key_field")
    public void setKeyField(String keyField) {
        this.keyField = keyField;
    }

    
    // Chaining variant of setKeyField. DataSourceDefine.withKeyField calls the plain setter
    // instead.
    public ResponseField withKeyField(String keyField) {
        this.keyField = keyField;
        return this;
    }

    /**
     * @return The sortField
     * 
     */
    
    @JsonProperty("sort_field")
    public String getSortField() {
        return sortField;
    }

    /**
     * @param sortField The sortField
     * 
     */
    @JsonProperty("sort_field")
    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    
    public ResponseField withSortField(String sortField) {
        this.sortField = sortField;
        return this;
    }

    
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties(){
        // Returns the live map, so additions made through it appear when the object is serialized.
        return this.additionalProperties;
    }

    
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value){
        // Repeated keys overwrite: the last value for a name wins.
        this.additionalProperties.put(name, value);
    }

    
    public ResponseField withAdditionalProperty(String name, Object value){
        this.additionalProperties.put(name, value);
        return this;
    }

}
