/*
 * Gives a ProgressBar the skin drawable named by entryName as its indeterminate (spinning)
 * drawable. The type name is not used.
 */
package com.nd.android.skin.attr.impl;

import android.widget.ProgressBar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "indeterminateDrawable" attribute. */
public class IndeterminateDrawableAttr extends SkinAttr {

    public IndeterminateDrawableAttr() {
        super("indeterminateDrawable");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // A view that is not a ProgressBar is skipped without error, so this attribute fails on no
        // view type.
        if (view instanceof ProgressBar) {
            ((ProgressBar) view).setIndeterminateDrawable(skinContext.getDrawable(entryName));
        }
    }
}
