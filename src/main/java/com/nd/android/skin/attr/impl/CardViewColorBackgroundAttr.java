/*
 * Sets a CardView's card background from the skin's colour of the given entry.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.CardView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "cardBackgroundColor" attribute. */
public class CardViewColorBackgroundAttr extends SkinAttr {

    public CardViewColorBackgroundAttr() {
        super("cardBackgroundColor");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // Other views are left untouched; the type name is ignored, so the entry is always read as
        // a colour.
        if (view instanceof CardView) {
            ((CardView) view).setCardBackgroundColor(skinContext.getColor(entryName));
        }
    }
}
