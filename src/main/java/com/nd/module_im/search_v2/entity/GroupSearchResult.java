package com.nd.module_im.search_v2.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result that is a group, by gid.
 */
public class GroupSearchResult extends SearchResult {

    public GroupSearchResult(String id) {
        super(id);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
