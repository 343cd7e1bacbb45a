/*
 * Enum singleton that creates one PBLUserService on the first getPBLUserService call and returns
 * that same instance afterwards; the method is synchronized so concurrent first calls still create
 * only one.
 */
package com.nd.android.pblsdk;

import com.nd.android.pblsdk.service.IPBLUserService;
import com.nd.android.pblsdk.service.impl.PBLUserService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands out the PBL services.
 */
public enum PBLServiceFactory {
    INSTANCE;

    private IPBLUserService mPBLUserService;

    PBLServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized IPBLUserService getPBLUserService() {
        if (mPBLUserService == null) {
            mPBLUserService = new PBLUserService();
        }
        return mPBLUserService;
    }
}
