/*
 * Supplies BastTypeStragedy with video container extensions and the large video icon;
 * VideoSmallStragedy pairs the same twelve with the small icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class VideoStragedy extends BastTypeStragedy {

    public VideoStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // The same twelve as in VideoSmallStragedy.
        return new String[] {"MP4", "3GP", "AVI", "MKV", "MOV", "WMV", "FLV", "RMVB", "RM", "MPG", "MPEG", "M4V"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_video;
    }
}
