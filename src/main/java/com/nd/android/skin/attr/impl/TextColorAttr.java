/*
 * Sets a TextView's text colours from the skin colour resource named by entryName.
 */
package com.nd.android.skin.attr.impl;

import android.widget.TextView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "textColor" attribute. */
public class TextColorAttr extends SkinAttr {

    public TextColorAttr() {
        super("textColor");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // The colour is read as a state list, so pressed, disabled and similar states from a
        // colour selector take effect, not only one colour.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(skinContext.getColorStateList(entryName));
        }
    }
}
