package com.nd.hy.ele.android.search.store.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Common base of the search stores.
 */
public abstract class BaseSearchStore {

    public BaseSearchStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
