/*
 * Supplies BastTypeStragedy with image extensions and the small list icon for pictures.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class PicSmallStragedy extends BastTypeStragedy {

    public PicSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // Upper-case and without dots; GIF and WBMP count as pictures here.
        return new String[] {"JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_list_icon_small_pic;
    }
}
