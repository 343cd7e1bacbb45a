/*
 * Binds the items array of a UC answer into Role objects and ignores other keys; without items the
 * list stays empty, and getItems returns that live list rather than a copy.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * A UC list answer: {"items": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleList {
    @JsonProperty("items")
    private List<Role> items = new ArrayList<Role>();

    public RoleList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Role> getItems() {
        return items;
    }
}
