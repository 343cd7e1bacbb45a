/*
 * A ContextThemeWrapper that carries a SkinContext alongside its base context, themed with the id
 * that PageContext.getOriginalThemeId returns for that base.
 */
package com.nd.android.skin.loader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

import com.nd.sdp.imapp.fix.Hack;

public class SkinContextThemeWrapper extends ContextThemeWrapper {
    private SkinContext mSkinContext;

    public SkinContextThemeWrapper(Context base, SkinContext skinContext) {
        super(base, PageContext.getOriginalThemeId(base));

        mSkinContext = skinContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unwraps base contexts one level at a time and returns the first Activity found, or null if
     * the chain ends without one.
     */
    public Activity getActivity() {
        Context context = this;
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    public SkinContext getSkinContext() {
        return mSkinContext;
    }
}
