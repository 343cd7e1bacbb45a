/*
 * Reads details of the currently signed-in user from the UCManager singleton. Each getter returns
 * an empty string when no user is logged in. Each getter first calls isUserLogin and then fetches
 * the current user again in a second, separate call.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 关于UC SDK的工具类
 */
public class UCManagerUtil {
    /**
     * 判断用户是否登录
     */
    public static boolean isUserLogin() {
        boolean isUserLogin = false;
        try {
            // A NullPointerException thrown here is logged and counts as not logged in. Any other
            // exception propagates to the caller.
            isUserLogin = UCManager.getInstance().getCurrentUser() != null;
        } catch (NullPointerException e) {
            Logger.e(e);
        }
        return isUserLogin;
    }

    /**
     * 获取用户的token
     */
    public static String getUserToken() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken() : "";
    }

    /**
     * 获取用户的id
     */
    public static String getUserId() {
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()) : "";
    }

    /**
     * 获取用户昵称
     */
    public static String getNickName() {
        // String.valueOf turns a null nickname into the text "null" rather than an empty string.
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName()) : "";
    }

    /**
     * 获取用户的头像
     *
     * @return 头像
     */
    public static String getUserAvatar() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0) : "";
    }
}
