/*
 * Supplies BastTypeStragedy with audio extensions, MIDI included, and the small list icon;
 * MusicStragedy pairs the same nine with the large icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class MusicSmallStragedy extends BastTypeStragedy {

    public MusicSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // Upper-case, with no leading dot.
        return new String[] {"MP3", "WAV", "AMR", "AAC", "M4A", "OGG", "WMA", "FLAC", "MID"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_list_icon_small_music;
    }
}
