/*
 * Builds the SkinWrapper a page keeps, with three outcomes. It returns NONE when the skin library
 * is absent, and UN_CREATE when the context is not an ISkinDelegate or Skin.create throws.
 * Otherwise it returns a wrapper around the new Skin.
 */
package com.nd.ele.android.view.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.wrapper.SkinWrapper;
import com.nd.sdp.imapp.fix.Hack;

class SkinUtils {

    private SkinUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    static SkinWrapper create(@NonNull Context context, AppCompatDelegate delegate, int themeId) {
        SkinWrapper skinWrapper;
        // Checked first, so the skin library types are touched only after both classes were found
        // to load.
        if (!EleCommonsManager.INSTANCE.isHasSkin(context)) {
            skinWrapper = SkinWrapper.NONE;
        } else {
            String clsName = context.getClass().getName();
            if (!(context instanceof ISkinDelegate)) {
                Log.wtf("skin-support", clsName + " not instanceof ISkinDelegate!!!");
                skinWrapper = SkinWrapper.UN_CREATE;
            } else {
                try {
                    Skin skin = Skin.create(context, delegate, themeId);
                    skinWrapper = new SkinWrapper(skin);
                } catch (Throwable e) {
                    Log.wtf("skin-support", clsName + " create skin fail : " + e.getMessage());
                    skinWrapper = SkinWrapper.UN_CREATE;
                }
            }
        }

        return skinWrapper;
    }
}
