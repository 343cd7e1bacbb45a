/*
 * Sets a Toolbar's subtitle colour from the textColor of the skin style named by entryName.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Skins the "subtitleTextAppearance" attribute. */
public class ToolbarSubTitleTextAppearance extends SkinAttr {

    public ToolbarSubTitleTextAppearance() {
        super("subtitleTextAppearance");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(View view, SkinContext skinContext, String typeName, String entryName) {
        // The lookup returns null when the skin has no such style or the style defines no
        // textColor.
        ColorStateList color = StyleColors.textColor(skinContext, entryName);
        // Only the default colour of the state list is used, since setSubtitleTextColor takes one
        // int. A null colour leaves the subtitle as it was.
        if (view instanceof Toolbar && color != null) {
            ((Toolbar) view).setSubtitleTextColor(color.getDefaultColor());
        }
    }
}
