/*
 * Maps common picture extensions to the single picture icon. Matching is case-insensitive through
 * the base class, so "jpg" and "JPG" both match.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class PicStragedy extends BastTypeStragedy {

    public PicStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        return new String[] {"JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_pic;
    }
}
