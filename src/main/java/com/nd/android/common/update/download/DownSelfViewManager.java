/*
 * Process-wide enum singleton holding the optional custom builder for the update dialog; it is
 * null until setUpdateDlgCustomBuilt is called, so readers must handle null.
 */
package com.nd.android.common.update.download;

import com.nd.android.common.update.interfaces.IUpdateDlgCustomBuilt;
import com.nd.sdp.imapp.fix.Hack;

public enum DownSelfViewManager {
    INSTANCE;

    private IUpdateDlgCustomBuilt mIUpdateDlgCustomBuilt;

    DownSelfViewManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IUpdateDlgCustomBuilt getUpdateDlgCustomBuilt() {
        return mIUpdateDlgCustomBuilt;
    }

    /**
     * Passing null clears any builder set earlier.
     */
    public void setUpdateDlgCustomBuilt(IUpdateDlgCustomBuilt mIUpdateDlgCustomBuilt) {
        this.mIUpdateDlgCustomBuilt = mIUpdateDlgCustomBuilt;
    }
}
