/*
 * Replaces the button drawable (the check mark or radio circle) of a CompoundButton with the
 * skin's drawable of the given entry.
 */
package com.nd.android.skin.attr.impl;

import android.widget.CompoundButton;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "button" attribute. */
public class CompoundButtonAttr extends SkinAttr {

    public CompoundButtonAttr() {
        super("button");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // Views that are not CompoundButtons are skipped, and the type name is not consulted.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setButtonDrawable(skinContext.getDrawable(entryName));
        }
    }
}
