/*
 * Enum singleton that creates each after-sale service on first request and returns that same
 * instance on every later call.
 */
package com.nd.android.aftersalesdk;

import com.nd.android.aftersalesdk.service.IAfterSaleReasonService;
import com.nd.android.aftersalesdk.service.IAfterSaleService;
import com.nd.android.aftersalesdk.service.impl.AfterSaleReasonService;
import com.nd.android.aftersalesdk.service.impl.AfterSaleService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Process-wide access to the after-sale services.
 */
public enum AfterSaleServiceFactory {

    /**
     * The JVM creates this sole constant once, on first use of the enum.
     */
    INSTANCE;

    private IAfterSaleService mAfterSaleService;
    private IAfterSaleReasonService mAfterSaleReasonService;

    AfterSaleServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot both construct a service. Both
     * getters lock the same INSTANCE monitor, so they also wait on each other.
     */
    public synchronized IAfterSaleService getAfterSaleService() {
        if (mAfterSaleService == null) {
            mAfterSaleService = new AfterSaleService();
        }
        return mAfterSaleService;
    }

    public synchronized IAfterSaleReasonService getAfterSaleReasonService() {
        if (mAfterSaleReasonService == null) {
            mAfterSaleReasonService = new AfterSaleReasonService();
        }
        return mAfterSaleReasonService;
    }
}
