/*
 * Resolves a file icon by building a drawable name from the extension and looking it up in the
 * app's own package.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.sdp.imapp.fix.Hack;

public class ExtStragedy implements IconStragedy {

    public ExtStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIcon(Context context, String ext) {
    	String resourceName = "clouddisk_icon_" + ext;
    	// Yields 0 when no drawable has that name. The extension is appended as given, without any
    	// change of case.
    	int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        return resId;
    }

}
