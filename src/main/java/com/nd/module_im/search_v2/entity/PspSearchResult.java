package com.nd.module_im.search_v2.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result that is an official account, by its id.
 */
public class PspSearchResult extends SearchResult {

    public PspSearchResult(String id) {
        super(id);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
