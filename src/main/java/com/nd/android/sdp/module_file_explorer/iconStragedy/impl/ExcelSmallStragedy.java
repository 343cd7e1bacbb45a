/*
 * Supplies BastTypeStragedy with spreadsheet extensions, CSV included, and the small list icon;
 * ExcelStragedy pairs the same list with the large icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class ExcelSmallStragedy extends BastTypeStragedy {

    public ExcelSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // Upper-case, with no leading dot.
        return new String[] {"XLS", "XLSX", "ET", "CSV"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_list_icon_small_xls;
    }
}
