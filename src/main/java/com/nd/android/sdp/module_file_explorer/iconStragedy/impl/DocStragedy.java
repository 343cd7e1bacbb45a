/*
 * Supplies BastTypeStragedy with word-processing extensions and the large document icon;
 * DocSmallStragedy pairs the same extensions with the small icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class DocStragedy extends BastTypeStragedy {

    public DocStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // The same four as in DocSmallStragedy.
        return new String[] {"DOC", "DOCX", "WPS", "RTF"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_doc;
    }
}
