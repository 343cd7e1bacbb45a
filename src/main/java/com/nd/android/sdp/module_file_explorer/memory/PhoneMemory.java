/*
 * Storage entry for the phone's own storage, rooted at the parent of Android's system directory,
 * which is "/" when that directory is /system, and shown with the phone memory label and icon.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;
import android.os.Environment;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/** The phone's own storage, browsed from its root. */
public class PhoneMemory extends BaseFMMemory {

    public PhoneMemory() {
        super(Environment.getRootDirectory().getParent());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.file_explorer_phone_memory);
    }

    @Override
    public int getIcon() {
        return R.drawable.file_explorer_phone_memory;
    }
}
