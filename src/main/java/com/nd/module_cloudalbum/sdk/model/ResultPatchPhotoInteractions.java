/*
 * Jackson response wrapper for a batch of photo interactions read from the "items" key; any other
 * key in the JSON is ignored.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchPhotoInteractions {

    /**
     * Stays null when the response has no "items" key, because nothing else sets it.
     */
    @JsonProperty("items")
    private List<PhotoInteraction> items;

    public ResultPatchPhotoInteractions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PhotoInteraction> getItems() {
        return items;
    }

    public void setItems(List<PhotoInteraction> items) {
        this.items = items;
    }

}
