/*
 * Hides a menu's other items while a search action view is expanded and shows them again on
 * collapse, then passes each event to the listeners added through register, in the order they were
 * added. Collapse depends on hiddenItems, which earlier expands fill, to tell the items it hid
 * apart from items that were already hidden.
 */
package com.nd.module_im.search_v2.match;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

final class MenuExpandDispatcher implements SearchMatchHelper.ExpandRegistry {

    private List<MenuItemCompat.OnActionExpandListener> expandListeners;
    /**
     * Holds the items found already invisible at any expand; nothing removes them, so every later
     * collapse leaves them hidden.
     */
    private List<MenuItem> hiddenItems;

    final Menu menu;

    MenuExpandDispatcher(Menu menu) {
        this.menu = menu;
        expandListeners = new ArrayList<>();
        hiddenItems = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void register(SearchMatchHelper.ExpandListener listener) {
        expandListeners.add(listener);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Items whose action view is a SearchView are left alone in both directions.
        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem child = menu.getItem(i);
            View actionView = child.getActionView();
            if (!(actionView instanceof SearchView) && !hiddenItems.contains(child)) {
                child.setVisible(true);
            }

        }

        for (MenuItemCompat.OnActionExpandListener listener : expandListeners) {
            if (listener != null) {
                listener.onMenuItemActionCollapse(item);
            }
        }

        // Returning true lets the menu item go on to collapse; the listeners' own return values
        // are ignored.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem child = menu.getItem(i);
            View actionView = child.getActionView();
            if (!(actionView instanceof SearchView)) {
                boolean visible = child.isVisible();
                if (!visible) {
                    // The contains check keeps an item from being listed twice across repeated
                    // expands.
                    if (!hiddenItems.contains(child)) {
                        hiddenItems.add(child);
                    }
                } else {
                    child.setVisible(false);
                }
            }
        }

        for (MenuItemCompat.OnActionExpandListener listener : expandListeners) {
            if (listener != null) {
                listener.onMenuItemActionExpand(item);
            }
        }

        return true;
    }
}
