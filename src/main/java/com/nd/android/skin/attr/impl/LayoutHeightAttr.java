/*
 * Sets a view's layout height to the skin dimension named by entryName, converted to whole pixels.
 */
package com.nd.android.skin.attr.impl;

import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "layout_height" attribute. */
public class LayoutHeightAttr extends SkinAttr {

    public LayoutHeightAttr() {
        super("layout_height");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // A view that has no layout params yet, such as one not added to a parent, is left
        // unchanged.
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().height = skinContext.getDimensionPixelSize(entryName);
            // Writing the params field alone does not re-measure the view; requestLayout makes the
            // new height take effect.
            view.requestLayout();
        }
    }
}
