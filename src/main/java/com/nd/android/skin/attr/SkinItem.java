/*
 * Binds one view to one SkinAttr and the resource type and entry name it uses, so apply can be
 * called again with another SkinContext.
 */
package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/** A view together with one skinnable attribute and the resource it takes. */
public class SkinItem {

    public final View view;
    public final SkinAttr attr;
    public final String typeName;
    public final String entryName;

    public SkinItem(View view, SkinAttr attr, String typeName, String entryName) {
        this.view = view;
        this.attr = attr;
        this.typeName = typeName;
        this.entryName = entryName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to the attribute, passing the stored view and resource names along with the given
     * context.
     */
    public void apply(SkinContext skinContext) {
        attr.apply(view, skinContext, typeName, entryName);
    }
}
