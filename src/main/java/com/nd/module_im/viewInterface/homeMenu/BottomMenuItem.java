package com.nd.module_im.viewInterface.homeMenu;

import android.view.MenuItem;

import com.nd.module_im.viewInterface.recent.registry.ContactMenuItem;
import com.nd.module_im.viewInterface.recent.registry.homeMenu.HomeMenuItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the recent list's "more" menu entries; they stay in the overflow menu.
 */
public abstract class BottomMenuItem implements HomeMenuItem {
    public BottomMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }
}
