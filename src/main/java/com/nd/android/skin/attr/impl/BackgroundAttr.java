/*
 * Applies a skin background to any view.
 */
package com.nd.android.skin.attr.impl;

import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "background" attribute. */
public class BackgroundAttr extends SkinAttr {

    public BackgroundAttr() {
        super("background");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // A "color" resource is set as a solid colour; every other type, including null, is looked
        // up as a drawable under the same entry name.
        if (isColor(typeName)) {
            view.setBackgroundColor(skinContext.getColor(entryName));
        } else {
            view.setBackgroundDrawable(skinContext.getDrawable(entryName));
        }
    }
}
