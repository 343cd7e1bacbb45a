/*
 * Person source used as the main source of the person-or-group picker. It adds nothing to
 * PersonSearchSource and only passes the click-handler class up.
 */
package com.nd.module_im.search_v2.source2;

import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The main source of a person-or-group picker: people.
 */
public class PrimarySearchSource extends PersonSearchSource {

    public PrimarySearchSource(Class<? extends ClickListener<PersonSearchItem>> handlerClass) {
        super(handlerClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
