package com.common.android.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Where downloaded resources are kept: in the app's files, and on external storage.
 */
public class CachePathUtils {

    public CachePathUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getResourcePath(Context context) {
        return new File(context.getFilesDir(), "resource").getAbsolutePath();
    }

    public static String getExtraResourcePath(Context context) {
        File dir = context.getExternalFilesDir("resource");
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
