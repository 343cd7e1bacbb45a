package com.nd.module_im.search_v2.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result that is an agent (app account), by its uri.
 */
public class AgentSearchResult extends SearchResult {

    public AgentSearchResult(String id) {
        super(id);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
