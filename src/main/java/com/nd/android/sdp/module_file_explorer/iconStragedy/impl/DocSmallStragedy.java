/*
 * Supplies BastTypeStragedy with word-processing extensions and the small list icon for them;
 * DocStragedy pairs the same extensions with the large icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class DocSmallStragedy extends BastTypeStragedy {

    public DocSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // Upper-case, with no leading dot.
        return new String[] {"DOC", "DOCX", "WPS", "RTF"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_list_icon_small_doc;
    }
}
