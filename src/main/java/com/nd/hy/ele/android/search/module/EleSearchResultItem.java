/*
 * Jackson-mapped page of search results: a count and the list of EleSearchItem entries under
 * items.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleSearchResultItem {
    /**
     * Taken as sent, not derived from items, so it can differ from the list size and is null when
     * absent.
     */
    @JsonProperty(value = "count")
    private Integer count;
    @JsonProperty(value = "items")
    private List<EleSearchItem> items;

    public EleSearchResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCount() {
        return count;
    }

    public List<EleSearchItem> getItems() {
        return items;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setItems(List<EleSearchItem> items) {
        this.items = items;
    }
}
