/*
 * Applies the text colour from the skin style named by entryName to a TextView. This is the only
 * part of a text appearance it changes; size, font and other settings stay.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.widget.TextView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "textAppearance" attribute. */
public class TextAppearanceAttr extends SkinAttr {

    public TextAppearanceAttr() {
        super("textAppearance");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        if (view instanceof TextView) {
            // The style is looked up by name in the skin only, through StyleColors.
            ColorStateList color = StyleColors.textColor(skinContext, entryName);
            // A null colour means the skin lacks the style or the style sets no textColor. In that
            // case the view keeps its colour.
            if (color != null) {
                ((TextView) view).setTextColor(color);
            }
        }
    }
}
