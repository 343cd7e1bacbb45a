/*
 * Storage entry for the primary external storage, shown as the SD card. Its root comes from
 * FileUtil.getSdCardPath when the entry is constructed, and that is "" if the storage is not
 * mounted then.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.sdp.imapp.fix.Hack;

/** The primary SD card. */
public class SdMemory extends BaseFMMemory {

    public SdMemory() {
        super(FileUtil.getSdCardPath());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.file_explorer_sd_memory);
    }

    @Override
    public int getIcon() {
        return R.drawable.file_explorer_sd_memory;
    }
}
