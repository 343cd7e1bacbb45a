package com.nd.module_im.search_v2.item;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A contact that starts out chosen in a picker, with the search item that shows it.
 */
public abstract class SelectItem implements Serializable {

    protected SelectItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract SearchResultItem2 getSearchItem();
}
