/*
 * Sets the colour of a TabLayout's selected-tab indicator line from the skin colour named by
 * entryName. Other views are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "tabIndicatorColor" attribute. */
public class TabLayoutTabIndicatorColor extends SkinAttr {

    public TabLayoutTabIndicatorColor() {
        super("tabIndicatorColor");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // Only a single colour is read, so a state list in the skin is reduced to its default
        // colour by getColor.
        if (view instanceof TabLayout) {
            ((TabLayout) view).setSelectedTabIndicatorColor(skinContext.getColor(entryName));
        }
    }
}
