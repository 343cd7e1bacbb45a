/*
 * Replaces only the selected-tab text colour of a TabLayout with the skin colour named by
 * entryName. The unselected colour stays as the view has it.
 */
package com.nd.android.skin.attr.impl;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "tabSelectedTextColor" attribute. */
public class TabLayoutTabSelectedTextColor extends SkinAttr {

    public TabLayoutTabSelectedTextColor() {
        super("tabSelectedTextColor");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        if (view instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) view;
            // The unselected colour is the default colour of the current tab text colours. It is
            // 0, fully transparent, when the TabLayout has no text colours set.
            int normal = tabLayout.getTabTextColors() == null ? 0 : tabLayout.getTabTextColors().getDefaultColor();
            // The two-colour setter builds a new list from both colours, so any other states of
            // the old list are dropped.
            tabLayout.setTabTextColors(normal, skinContext.getColor(entryName));
        }
    }
}
