/*
 * Holds the "items" array returned by getSpecialTrainList, each element a SpecialTrainItemEntry
 * that can nest further children. The list is null when the key is absent.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class SpecialTrainEntry implements Serializable{

    @JsonProperty("items")
    private List<SpecialTrainItemEntry> items;

    public SpecialTrainEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<SpecialTrainItemEntry> getItems() {
        return items;
    }

    public void setItems(List<SpecialTrainItemEntry> items) {
        this.items = items;
    }


}
