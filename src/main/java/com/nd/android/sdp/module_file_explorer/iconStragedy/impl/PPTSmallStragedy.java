/*
 * Supplies BastTypeStragedy with presentation extensions and the small list icon; PPTStragedy
 * pairs the same four with the large icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class PPTSmallStragedy extends BastTypeStragedy {

    public PPTSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // Upper-case, with no leading dot.
        return new String[] {"PPT", "PPTX", "DPS", "PPS"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_list_icon_small_ppt;
    }
}
