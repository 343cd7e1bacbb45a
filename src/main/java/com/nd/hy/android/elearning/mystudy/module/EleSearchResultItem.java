/*
 * Carries the count and the list of items found under a search response's "result" key; both
 * fields stay null when their keys are absent.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleSearchResultItem {

    @JsonProperty("count")
    private Integer count;

    /**
     * Each element is parsed as an EleSearchItem; the list is null, not empty, when "items" is
     * missing.
     */
    @JsonProperty("items")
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
