/*
 * Maps a JSON object holding "public" and "private" string arrays into two lists, written back in
 * that order. Any other keys are caught by the any-setter into a side map and re-emitted as
 * top-level keys by the any-getter, so unknown fields survive a read followed by a write.
 */
package com.nd.smartcan.content.model;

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

    // Leading underscores are needed because public and private are Java keywords; the annotation
    // restores the JSON names. Both lists start empty, so the getters return a non-null list
    // unless a setter was given null; an empty list is still written as [], while a null one is
    // left out under NON_NULL.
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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the object's own map, so entries put into it here are serialized as extra keys.
        return this.additionalProperties;
    }

    @JsonProperty("private")
    public List<String> getPrivate() {
        return _private;
    }

    @JsonProperty("public")
    public List<String> getPublic() {
        return _public;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("private")
    public void setPrivate(List<String> _private) {
        this._private = _private;
    }

    @JsonProperty("public")
    public void setPublic(List<String> _public) {
        this._public = _public;
    }

}
