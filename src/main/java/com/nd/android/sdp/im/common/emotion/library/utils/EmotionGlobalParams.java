/*
 * Holds process-wide static state for the emotion library: the application context, the number of
 * emotion types, whether a mall exists, and the last seen user id. isUserChanged compares the
 * logged-in uid with the stored one and records the new value, so it reports each switch once.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

public class EmotionGlobalParams {

    private static long mLastUid;
    private static Context mContext = null;
    public static int mEmotionTypes = 14;
    private static boolean mHasMall = false;

    public EmotionGlobalParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A missing or empty env setting counts as 0 and yields "*". Any other value must parse as an
     * integer and is mapped through ProtocolUtils to its enum name.
     */
    public static String getAppEnvironment() {
        String env = AppFactory.instance().getEnvironment("env");
        int envInt = 0;
        if (!TextUtils.isEmpty(env)) {
            envInt = Integer.parseInt(env);
        }
        return (envInt == 0) ? "*" : ProtocolUtils.getEnvByKey(envInt).name();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Returns 0 when no user is logged in or the account lookup throws.
     */
    public static long getCurrentUid() {
        long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    public static int getEmotionTypes() {
        return mEmotionTypes;
    }

    private static long getLastUid() {
        return mLastUid;
    }

    public static boolean hasMall() {
        return mHasMall;
    }

    /**
     * A true result also stores the new uid, so two calls in a row after a switch return true and
     * then false. mLastUid starts at 0, so a first call with the uid at 0 returns false.
     */
    public static boolean isUserChanged() {
        if (getCurrentUid() == getLastUid()) {
            return false;
        } else {
            setLastUid(getCurrentUid());
            return true;
        }
    }

    /**
     * Keeps the application context rather than the context passed in, so a passed activity is not
     * retained.
     */
    public static void setContext(Context pContext) {
        mContext = pContext.getApplicationContext();
    }

    public static void setEmotionTypes(int pEmotionTypes) {
        mEmotionTypes = pEmotionTypes;
    }

    public static void setHasMall(boolean pHasMall) {
        mHasMall = pHasMall;
    }

    private static void setLastUid(long pLastUid) {
        mLastUid = pLastUid;
    }

}
