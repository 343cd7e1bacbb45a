/*
 * Jackson target for the portal service's answer: the "items" array becomes a list of
 * SearchPortal, and unknown fields are skipped. Absent items stay null, which callers must check.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The portals answered by the portal service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PortalList {
    @JsonProperty("items")
    private List<SearchPortal> items;

    public PortalList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<SearchPortal> getItems() {
        return items;
    }
}
