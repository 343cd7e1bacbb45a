/*
 * Sets a Toolbar's navigation icon to the skin drawable named by entryName.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "navigationIcon" attribute. */
public class ToolbarNavigationIconAttr extends SkinAttr {

    public ToolbarNavigationIconAttr() {
        super("navigationIcon");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // Views that are not Toolbars are ignored. The drawable is looked up by name, with the
        // app's own drawable as fallback.
        if (view instanceof Toolbar) {
            ((Toolbar) view).setNavigationIcon(skinContext.getDrawable(entryName));
        }
    }
}
