/*
 * A Jackson-mapped wrapper for a response's items list. Unknown response fields are ignored, so
 * extra keys from the server don't fail parsing.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/** The e-learning projects of an organization. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcOrganizations implements Serializable {
    @JsonProperty("items")
    private List<UcOrganizationItem> items;

    public UcOrganizations() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the response had no items key, so callers must check before iterating.
     */
    public List<UcOrganizationItem> getItems() {
        return items;
    }

    public void setItems(List<UcOrganizationItem> items) {
        this.items = items;
    }
}
