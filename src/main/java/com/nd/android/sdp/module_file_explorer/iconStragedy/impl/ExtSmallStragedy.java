/*
 * Resolves a small list icon by building a drawable resource name from the extension and looking
 * it up by name in the app's own package.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.sdp.imapp.fix.Hack;

public class ExtSmallStragedy implements IconStragedy {

    public ExtSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIcon(Context context, String ext) {
        String resourceName = "clouddisk_list_icon_small_" + ext;
        // getIdentifier returns 0 when no drawable has that name, so an extension without a
        // matching resource yields 0.
        int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        return resId;
    }

}
