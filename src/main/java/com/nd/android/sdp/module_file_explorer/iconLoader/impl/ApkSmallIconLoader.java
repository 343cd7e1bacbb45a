/*
 * Keeps the APK icon loading of its parent but takes the fallback resource from the small-icon
 * manager, so an APK with no readable icon shows a small default.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.utils.FileSmallIconManager;
import com.nd.sdp.imapp.fix.Hack;

public class ApkSmallIconLoader extends ApkIconLoader {

    public ApkSmallIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public int getDefaultIconByName(Context context, String path) {
    	return FileSmallIconManager.INSTANCE.getIconByFileName(context, path);
    }
    
}
