/*
 * Static holder for shared module state: the context stored by SchoolLifeInitializer.initConfigs,
 * a list of content-service image sizes, and lookups of the logged-in user through UCManager.
 */
package com.nd.schoollife;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;

public class SchoolLifeContext {

    public static Context context;
    public static int noValue = -1;

    /**
     * Sizes in ascending order; the last one, SIZE_960, is also what getMaxImageSize returns.
     */
    public static CS_FILE_SIZE[] imageSizes = new CS_FILE_SIZE[]{
            CS_FILE_SIZE.SIZE_80, CS_FILE_SIZE.SIZE_120,
            CS_FILE_SIZE.SIZE_160, CS_FILE_SIZE.SIZE_240,
            CS_FILE_SIZE.SIZE_320, CS_FILE_SIZE.SIZE_480,
            CS_FILE_SIZE.SIZE_640, CS_FILE_SIZE.SIZE_960};

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前登录用户ID
     */
    public static long getCurrentUid() {
        // Stays 0 when there is no current session or the session has no user.
        long uid = 0;

        User currentUser = null;
        if (UCManager.getInstance().getCurrentUser() != null)
            currentUser = UCManager.getInstance().getCurrentUser().getUser();

        if (currentUser != null)
            uid = currentUser.getUid();
        return uid;
    }

    /**
     * 获取当前登录用户信息
     */
    public static User getCurrentUser() {
        User currentUser = null;
        if (UCManager.getInstance().getCurrentUser() != null)
            currentUser = UCManager.getInstance().getCurrentUser().getUser();

        // Never returns null: without a logged-in user a bare User is built. Since the same lookup
        // just found nothing, its uid is 0 unless the login state changed between the two calls.
        if (currentUser == null) {
            currentUser = new User();
            currentUser.setUid(getCurrentUid());
        }

        return currentUser;
    }

    public static CS_FILE_SIZE getMaxImageSize() {
        return CS_FILE_SIZE.SIZE_960;
    }
}
