/*
 * Jackson target for an album list response: the JSON "items" array is bound to Album objects and
 * "total" to an int, and unknown fields are ignored instead of failing deserialization. If "total"
 * is missing it stays 0, and a missing "items" leaves the list null.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetAlbums {

    @JsonProperty("items")
    private List<Album> items;
    @JsonProperty("total")
    private int total;

    public ResultGetAlbums() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Album> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<Album> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
