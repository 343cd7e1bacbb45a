/*
 * Supplies BastTypeStragedy with plain-text, log and config extensions and the large text icon;
 * TextSmallStragedy pairs the same five with the small icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class TextStragedy extends BastTypeStragedy {

    public TextStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // The same five as in TextSmallStragedy.
        return new String[] {"TXT", "LOG", "XML", "JSON", "INI"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_txt;
    }
}
