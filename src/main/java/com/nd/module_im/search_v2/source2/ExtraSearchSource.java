/*
 * Group source used as an extra source of the person-or-group picker. It adds nothing to
 * GroupSearchSource and only passes the click-handler class up.
 */
package com.nd.module_im.search_v2.source2;

import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The extra source of a person-or-group picker: groups.
 */
public class ExtraSearchSource extends GroupSearchSource {

    public ExtraSearchSource(Class<? extends ClickListener<GroupSearchItem>> handlerClass) {
        super(handlerClass);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
