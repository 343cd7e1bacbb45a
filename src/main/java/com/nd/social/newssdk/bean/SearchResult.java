/*
 * Jackson bean for one result page: the count as the server sends it, and the items on this page.
 * count is stored as given and is not checked against items.size(). items is null when the key is
 * missing.
 */
package com.nd.social.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * One page of search results.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResult {
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<SearchResultItem> items;

    public SearchResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SearchResultItem> getItems() {
        return items;
    }

    public void setItems(List<SearchResultItem> items) {
        this.items = items;
    }
}
