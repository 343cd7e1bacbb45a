/*
 * An ordered list of buttons. SwipeMenuLayout builds one button per item in this order and reports
 * clicks by index into this list.
 */
package com.nd.module_collections.ui.widget.swipemenulistview;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one row, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public SwipeMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, not a copy, so changes through it affect the menu.
        return items;
    }
}
