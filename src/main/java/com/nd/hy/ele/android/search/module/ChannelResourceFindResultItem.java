/*
 * One page of channel resources as Jackson reads it: the list under items plus the number under
 * total, which is taken as given and not computed from the list size.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ChannelResourceFindResultItem {
    @JsonProperty(value = "items")
    private List<ChannelResourceItem> items;
    /**
     * Primitive int, so a missing total reads as 0.
     */
    @JsonProperty(value = "total")
    private int total;

    public ChannelResourceFindResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChannelResourceItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<ChannelResourceItem> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
