/*
 * Binds the items array of a UC answer into User objects and ignores other keys; without items the
 * list stays empty, and getItems returns the live list, so a caller's changes affect this object.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A UC list answer: {"items": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserList {
    @JsonProperty("items")
    private List<User> items = new ArrayList<User>();

    public UserList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<User> getItems() {
        return items;
    }
}
