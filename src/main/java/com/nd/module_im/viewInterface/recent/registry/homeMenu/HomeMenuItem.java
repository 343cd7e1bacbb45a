package com.nd.module_im.viewInterface.recent.registry.homeMenu;

import com.nd.module_im.viewInterface.recent.registry.ContactMenuItem;

/**
 * An entry of the recent list's menus that can also stand as the toolbar's right-hand button.
 */
public interface HomeMenuItem extends ContactMenuItem {
}
