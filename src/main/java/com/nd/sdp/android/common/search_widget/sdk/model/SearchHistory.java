/*
 * JSON form of one portal's history: an "items" array of HistoryItem, read and written by Jackson,
 * with unknown properties skipped when reading.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The keywords searched before in one portal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistory {
    @JsonProperty("items")
    public List<HistoryItem> items;

    public SearchHistory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
