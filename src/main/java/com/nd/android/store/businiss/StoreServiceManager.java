package com.nd.android.store.businiss;

import com.nd.android.store.businiss.serviceExt.InteractionServiceExt;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Process-wide access to the store's own business services.
 */
public enum StoreServiceManager {

    INSTANCE;

    private InteractionServiceExt mInteractionService;

    StoreServiceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Comments and ratings of goods and orders.
     */
    public synchronized InteractionServiceExt getInteractionService() {
        if (mInteractionService == null) {
            mInteractionService = new InteractionServiceExt();
        }
        return mInteractionService;
    }
}
