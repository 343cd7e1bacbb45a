/*
 * Wraps the "items" array of a done-count response as a list of HasDoneItem records. The list is
 * null if the payload has no "items" key, and setItems stores the given list reference itself.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class HasDoneList implements Serializable {

    @JsonProperty("items")
    private List<HasDoneItem> items;

    public HasDoneList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<HasDoneItem> getItems() {
        return items;
    }

    public void setItems(List<HasDoneItem> items) {
        this.items = items;
    }
}
