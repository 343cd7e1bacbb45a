package com.nd.module_im.search_v2.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A contact found by a search; the subclass tells which kind of contact it is.
 */
public abstract class SearchResult implements Serializable {
    private final String id;

    protected SearchResult(String id) {
        this.id = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }
}
