package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One skinnable view attribute, known by its layout attribute name (e.g. "background"); applies the
 * skin's resource of the given type and entry name to a view.
 */
public abstract class SkinAttr {

    private final String mAttrName;

    protected SkinAttr(String attrName) {
        mAttrName = attrName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAttrName() {
        return mAttrName;
    }

    public abstract void apply(View view, SkinContext skinContext, String typeName, String entryName);

    protected static boolean isColor(String typeName) {
        return "color".equals(typeName);
    }
}
