/*
 * Detects once, through a class loader, whether both skin library classes can be loaded, and keeps
 * that answer in the shared INSTANCE. The page base classes and SkinUtils call isHasSkin to decide
 * whether themes are deferred to the skin library and which inflater a fragment uses.
 */
package com.nd.ele.android.view;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class EleCommonsManager {
    private static final String CLASSPATH_SKIN = "com.nd.android.skin.Skin";
    private static final String CLASSPATH_SKIN_DELEGATE = "com.nd.android.skin.ISkinDelegate";
    private boolean mHasSkin;
    private boolean mHasInit;

    public static final EleCommonsManager INSTANCE = new EleCommonsManager();

    private EleCommonsManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so the probe and both flags are set only once. After the first call the cached
     * answer is returned, even when that first call found no context and so reported false.
     */
    private synchronized boolean checkState(Context context) {
        if (mHasInit) {
            return mHasSkin;
        }
        boolean hasSkinClass = hasClass(context, CLASSPATH_SKIN);
        // The non-short-circuit & probes both classes, so the message below can name Skin when it
        // is missing and the delegate interface otherwise.
        mHasSkin = hasSkinClass & hasClass(context, CLASSPATH_SKIN_DELEGATE);
        if (!mHasSkin) {
            String errorDesc = !hasSkinClass ? "not found com.nd.android.skin.Skin" : "not found com.nd.android.skin.ISkinDelegate";
            Log.wtf("skin-support", "load fail, reason: " + errorDesc);
        }
        mHasInit = true;
        return mHasSkin;
    }

    private static boolean hasClass(Context context, String classPath) {
        if (context == null) {
            context = AppContextUtil.getContext();
        }
        if (context == null) {
            return false;
        }
        try {
            Class<?> aClass = context.getClassLoader().loadClass(classPath);
            return aClass != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isHasSkin(Context context) {
        // The | is not short-circuit, so checkState runs on every call; after the first call it
        // just returns the cached flag.
        return mHasSkin | checkState(context);
    }

}
