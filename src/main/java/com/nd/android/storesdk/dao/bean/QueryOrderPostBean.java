/*
 * Serializable JSON body holding a list of order ids under the key "items". It is filled through
 * setItems before it is sent.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the batch order query: the order ids.
 */
public class QueryOrderPostBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setItems is called. Without a NON_NULL rule, Jackson by default writes a null
     * list as "items": null.
     */
    @JsonProperty("items")
    private List<String> items;

    public QueryOrderPostBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
