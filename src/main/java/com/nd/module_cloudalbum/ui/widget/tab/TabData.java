package com.nd.module_cloudalbum.ui.widget.tab;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A tab's id and title; set as the tab's tag.
 */
public class TabData {
    public final String id;
    public final String title;

    public TabData(String id, String title) {
        this.id = id;
        this.title = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
