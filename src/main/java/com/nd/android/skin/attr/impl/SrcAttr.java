/*
 * Sets an ImageView's image from the skin. The entry can be either a colour or a drawable,
 * depending on the resource type the attribute was declared with.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "src" attribute. */
public class SrcAttr extends SkinAttr {

    public SrcAttr() {
        super("src");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // When isColor accepts typeName, the entry is read as a colour and wrapped in a
        // ColorDrawable that fills the view. Otherwise it is read as a drawable of that name.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(isColor(typeName) ? new ColorDrawable(skinContext.getColor(entryName))
                    : skinContext.getDrawable(entryName));
        }
    }
}
