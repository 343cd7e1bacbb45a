/*
 * When the seek bar on FontSizeSetActivity settles on a section, this applies that section's level
 * through changeFontLevel first and then records it in fontLevel.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.im.widget.SectionSeekBar;
import com.nd.sdp.imapp.fix.Hack;

class FontSizeChangeListener implements SectionSeekBar.SelectionListener {

    final FontSizeSetActivity activity;

    FontSizeChangeListener(FontSizeSetActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelected(SectionSeekBar.Section section) {
        activity.changeFontLevel(section.level);
        activity.fontLevel = section.level;
    }
}
