/*
 * Base for icon strategies that map a fixed set of extensions to one drawable. getIcon compares
 * the given extension case-insensitively against the subclass list and returns the subclass
 * drawable on the first match, or 0 when nothing matches.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BastTypeStragedy implements IconStragedy {

    public BastTypeStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIcon(Context context, String ext) {
        int resId = 0;

        String[] exts = getExts();
        for (String t : exts) {
            if (t.equalsIgnoreCase(ext)) {
                resId = getDrawableRes();
                break;
            }
        }

        return resId;
    }

    protected abstract String[] getExts();

    protected abstract int getDrawableRes();
}
