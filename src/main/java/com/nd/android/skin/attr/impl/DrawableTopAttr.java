/*
 * Swaps the top compound drawable of a TextView for the skin drawable named by entryName. The
 * left, right and bottom drawables the view already has are passed back unchanged. Views that are
 * not TextViews are left alone.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "drawableTop" attribute. */
public class DrawableTopAttr extends SkinAttr {

    public DrawableTopAttr() {
        super("drawableTop");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable[] drawables = textView.getCompoundDrawables();
            // getCompoundDrawables returns the slots in the order left, top, right, bottom, so
            // index 1 is the top slot.
            drawables[1] = skinContext.getDrawable(entryName);
            // The intrinsic-bounds setter sizes each drawable to its own width and height, so a
            // skin image of a different size is not squeezed into the old bounds.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
