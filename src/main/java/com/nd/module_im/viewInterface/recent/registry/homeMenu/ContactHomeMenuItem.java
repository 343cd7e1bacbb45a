package com.nd.module_im.viewInterface.recent.registry.homeMenu;

import com.nd.module_im.viewInterface.homeMenu.ContactMenuItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The toolbar button of the recent list that opens the contacts, when contacts are not shown at the
 * head of the list.
 */
public class ContactHomeMenuItem extends ContactMenuItem {

    public ContactHomeMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
