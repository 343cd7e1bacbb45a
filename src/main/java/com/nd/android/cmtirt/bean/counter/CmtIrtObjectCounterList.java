/*
 * Holds counters for several objects, read from and written to JSON by Jackson: one
 * CmtIrtObjectCounter per object under "items", plus a separate "count" field.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * Counters of several objects.
 */
public class CmtIrtObjectCounterList extends CmtIrtBaseType {
    @JsonProperty("items")
    private List<CmtIrtObjectCounter> items;
    /**
     * A plain int kept apart from items; nothing here ties it to items.size(), and it stays 0 when
     * the JSON has no count key.
     */
    @JsonProperty("count")
    private int count;

    public CmtIrtObjectCounterList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CmtIrtObjectCounter> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtObjectCounter> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
