/*
 * Wraps a context with a given theme while answering every getResources call with the Resources
 * object passed to the constructor, so lookups made through this context read from that object
 * rather than from the base context's own resources.
 */
package com.nd.android.skin.loader.pre17;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.view.ContextThemeWrapper;

import com.nd.sdp.imapp.fix.Hack;

public class CustomContextThemeWrapper extends ContextThemeWrapper {

    private Resources mResources;

    public CustomContextThemeWrapper(Context base, Resources.Theme theme, Resources resources) {
        super(base, theme);
        this.mResources = resources;
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

}
