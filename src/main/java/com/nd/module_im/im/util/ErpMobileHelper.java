package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Whether the ERP component is present to answer phone-number queries for the quick-call menu of a
 * person chat. Checked once at login (init) and forgotten at logout (release).
 */
public final class ErpMobileHelper {

    static final String ERP_COMPONENT_ID = "com.nd.social.ERP";

    private static final ErpMobileHelper INSTANCE = new ErpMobileHelper();

    private volatile boolean mInitialized;
    private volatile boolean mErpEnabled;

    private ErpMobileHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ErpMobileHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        mErpEnabled = AppFactory.instance().getComponent(ERP_COMPONENT_ID) != null;
        mInitialized = true;
    }

    public void release() {
        mInitialized = false;
        mErpEnabled = false;
    }

    /**
     * @return true after init while the ERP component is there
     */
    public boolean isEnabled() {
        return mInitialized && mErpEnabled;
    }

    /**
     * Like isEnabled, but checks the component again when init has not run yet.
     */
    public boolean isErpEnabled() {
        if (!mInitialized) {
            init();
        }
        return mErpEnabled;
    }
}
