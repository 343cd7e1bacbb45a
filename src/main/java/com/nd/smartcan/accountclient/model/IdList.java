/*
 * Binds a UC answer whose items are numeric ids and ignores other keys; without an items key the
 * list stays empty and non-null.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A UC list answer: {"items": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdList {
    @JsonProperty("items")
    private List<Long> items = new ArrayList<Long>();

    public IdList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Long> getIds() {
        return items;
    }
}
