/*
 * Forwards a SubMenuPopup's events to its PspMenuItemView: a dismissal resets the item, a
 * selection runs the item's action and then hides the popup, and showing needs nothing.
 */
package com.nd.module_im.psp.ui.widget;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

class MenuItemActionListener implements SubMenuPopup.SubMenuListener {
    final PspMenuItemView owner;

    MenuItemActionListener(PspMenuItemView psi) {
        owner = psi;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {
        owner.hideSubMenu();
    }

    @Override
    public void onItemSelected(OfficialAccountMenu menu) {
        owner.handleMenuClick(menu);
        owner.hideSubMenu();
    }
}
