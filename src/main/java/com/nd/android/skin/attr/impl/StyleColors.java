/*
 * Resolves the textColor that a named skin style defines, for the attributes that take their text
 * colour from a text appearance style.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** Reads the text colour of a text appearance style from the skin. */
final class StyleColors {

    private StyleColors() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static ColorStateList textColor(SkinContext skinContext, String styleName) {
        int styleId = skinContext.getStyleIdentifier(styleName);
        // 0 means the skin has no style of that name. The null result tells the callers to keep
        // the view's current colour.
        if (styleId == 0) {
            return null;
        }
        // An empty theme from the skin's resources resolves the style's own textColor, including a
        // colour the style inherits from its parent style.
        TypedArray ta = skinContext.getResources().newTheme().obtainStyledAttributes(styleId, new int[]{android.R.attr.textColor});
        try {
            // The result is null when the style sets no textColor.
            return ta.getColorStateList(0);
        } finally {
            // Recycling in finally returns the TypedArray to the framework even when reading the
            // colour throws.
            ta.recycle();
        }
    }
}
