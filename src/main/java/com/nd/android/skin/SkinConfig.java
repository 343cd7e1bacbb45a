package com.nd.android.skin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where the chosen skin package is kept; "default_skin_path" stands for the app's own resources.
 */
public abstract class SkinConfig {

    public static final String DEFAULT_SKIN_PATH = "default_skin_path";

    public SkinConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract String getCustomSkinPath(Context context);

    public abstract boolean saveSkinPath(Context context, String skinPath);

    public boolean isDefaultSkin(Context context) {
        String path = getCustomSkinPath(context);
        return path == null || path.length() == 0 || DEFAULT_SKIN_PATH.equals(path);
    }
}
