/*
 * Sets the text cursor drawable of a TextView from the skin drawable named by entryName, on
 * devices that support it.
 */
package com.nd.android.skin.attr.impl;

import android.os.Build;
import android.widget.TextView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "textCursorDrawable" attribute. */
public class TextCursorDrawableAttr extends SkinAttr {

    public TextCursorDrawableAttr() {
        super("textCursorDrawable");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // setTextCursorDrawable exists only from API level 29 (Q). On older devices the attribute
        // is skipped instead of calling a missing method.
        if (view instanceof TextView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ((TextView) view).setTextCursorDrawable(skinContext.getDrawable(entryName));
        }
    }
}
