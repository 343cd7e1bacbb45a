/*
 * Receives a server page of areas through Jackson, with each entry of items read as an Area.
 * IActAreaService saves and reads back whole instances of this class.
 */
package com.nd.sdf.activity.module.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A page of areas as the server answers it: count and items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultAreaList {
    /**
     * Taken as sent; nothing here checks it against the size of list.
     */
    @JsonProperty("count")
    private int count;
    /**
     * Stays null when the reply has no items key.
     */
    @JsonProperty("items")
    private List<Area> list;

    public ResultAreaList() {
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

    public List<Area> getList() {
        return list;
    }

    public void setList(List<Area> list) {
        this.list = list;
    }
}
