/*
 * Shows the icon embedded in an APK archive in an ImageView. When no icon can be read, it falls
 * back to a drawable resource chosen by file name.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public class ApkIconLoader implements IconLoader {

    public ApkIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public int getDefaultIconByName(Context context, String path) {
    	// Subclasses override this to pick a different default icon set, and load calls it through
    	// this, so the override also applies there.
    	return FileIconManager.INSTANCE.getIconByFileName(context, path);
    }
    
    @Override
    public void load(Context context, boolean isPath, String path, String url, ImageView view,
                     DisplayImageOptions options, HashMap<String, String> loadParams) {

        Drawable d = null;
        try {
            // Any exception from reading the archive is swallowed, leaving d null so the default
            // icon is used instead.
            d = FileExplorerUtil.getApkIcon(context, path);
        }
        catch (Exception e) {
        }

        if (d == null) {
            // The default is chosen by the name in path when isPath is set, and otherwise by the
            // name in url.
            view.setImageResource(this.getDefaultIconByName(context, isPath? path : url));
        }
        else {
            view.setImageDrawable(d);
        }

    }

}
