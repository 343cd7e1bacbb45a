package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Content service directory entries of the backpack server; posting a dentry with a path gives
 * back the path and session under which a voice file is uploaded.
 */
public class DentryDao extends LoggableRestDao<BPDentry> {

    public DentryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.getEnvironmentUrl() + "/c/dentries";
    }
}
