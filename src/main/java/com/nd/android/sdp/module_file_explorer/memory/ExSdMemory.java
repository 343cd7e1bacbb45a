/*
 * Storage entry for an extra volume that carries a label fixed at construction and shows the
 * external-card icon. Clicking is handled by the base class.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

public class ExSdMemory extends BaseFMMemory {
    
    /**
     * Label text returned as is. The context passed to getLabel is not used.
     */
    private String mLabel;

    public ExSdMemory(String label, String path) {
        super(path);
        this.mLabel = label;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return mLabel;
    }

    @Override
    public int getIcon() {
        return R.drawable.file_explorer_exsd_memory;
    }

}
