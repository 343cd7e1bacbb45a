package com.nd.module_im.search_v2.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Search result that is a user, by uid.
 */
public class UserSearchResult extends SearchResult {

    public UserSearchResult(String id) {
        super(id);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
