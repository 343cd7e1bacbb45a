package com.nd.module_im.search_v2.sources;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The "im_contact" provider of the global search: the contact search of {@link ChatItemHolder}
 * under the name the search manager registers.
 */
public class ContactSearchProvider extends ChatItemHolder {

    public ContactSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
