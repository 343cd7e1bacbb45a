package com.nd.sdf.activity;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Activity sdk config class
 * <p>
 * You could call init() to attach your cfg.
 * <p>
 * ActSdkCfg.getInstance().init(new IActSdkCfg() {...});
 */
public class ActSdkCfg {
    public static final String TAG = ActSdkCfg.class.getSimpleName();

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance() call, with no
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final ActSdkCfg INSTANCE = new ActSdkCfg();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Get sdk instance.
     *
     * @return singleton instance.
     */
    static public ActSdkCfg getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null until init() is called; every getter below falls back to a default while it is null.
     */
    private IActSdkCfg iCfg;

    /**
     * Public, so callers can build extra instances; only getInstance() shares the one that init()
     * configures.
     */
    public ActSdkCfg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String DEBUG_BASE_URL = "http://activity01.debug.example/v0.3/";
    public static final String DEV_BASE_URL = "http://activity01.dev.example/v0.3/";
    public static final String AWS_BASE_URL = "http://activity01.aws.example/v0.3/";
    public static final String PRE_FORMAL_BASE_URL = "http://activity01.beta.example/v0.23/";
    public static final String RELEASE_BASE_URL = "http://activity01.release.example/v0.3/";
    public static final String PARTY_HOME_BASE_URL = "http://activity01.party.example/v0.3/";

    public static final String GUEST_DEBUG_BASE_URL = "http://mypage.debug.example/v0.1/";
    public static final String GUEST_DEV_BASE_URL = "http://mypage.dev.example/v0.1/";
    public static final String GUEST_AWS_BASE_URL = "http://mypage.aws.example/v0.1/";
    public static final String GUEST_PRE_FORMAL_BASE_URL = "http://mypage.beta.example/v0.1/";
    public static final String GUEST_RELEASE_BASE_URL = "http://mypage.release.example/v0.1/";

    /**
     * Get activity module's base URL.
     *
     * @return activity module's base URL
     */
    public String getBaseUrl() {
        // Result is never empty: a missing config or an empty URL both yield RELEASE_BASE_URL.
        String baseUrl = "";

        if (iCfg == null) {
            Logger.e(TAG, "[活动]活动UI没有传递url,使用默认url.");
            baseUrl = RELEASE_BASE_URL;
        } else if (TextUtils.isEmpty(iCfg.getActBaseUrl())) {
            Logger.e(TAG, "[活动]活动UI没有传递url,使用默认url.");
            baseUrl = RELEASE_BASE_URL;
        } else {
            baseUrl = iCfg.getActBaseUrl();
            if (!TextUtils.isEmpty(baseUrl)) {
                if (!baseUrl.endsWith("/")) {
                    baseUrl += "/";
                }
            }
        }

        return baseUrl;
    }

    /**
     * Initialize this sdk
     *
     * @param cfg sdks param config
     */
    public void init(IActSdkCfg cfg) {
        // Replaces any earlier config; passing null restores the release URL and false defaults.
        iCfg = cfg;
    }

    /**
     * Check if go to map when locate failed or not
     *
     * @return if go to map when locate failed
     */
    public boolean isGoToMapWhenLocateFailed() {
        // False when no config has been attached.
        return iCfg != null && iCfg.isGoToMapWhenLocateFailed();
    }
}
