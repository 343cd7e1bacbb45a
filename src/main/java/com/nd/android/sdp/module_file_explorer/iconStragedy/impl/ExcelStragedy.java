/*
 * Supplies BastTypeStragedy with spreadsheet extensions, CSV included, and the large spreadsheet
 * icon; ExcelSmallStragedy pairs the same list with the small icon.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class ExcelStragedy extends BastTypeStragedy {

    public ExcelStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String[] getExts() {
        // The same four as in ExcelSmallStragedy.
        return new String[] {"XLS", "XLSX", "ET", "CSV"};
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_xls;
    }
}
