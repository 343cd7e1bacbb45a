/*
 * Wraps the UCManager singleton: one method fetches an avatar for a user id and size, the other
 * treats any non-null current user as logged in.
 */
package com.nd.hy.android.ele.evaluation.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * Describe:根据uid获取头像、判断登录状态
 */
public class UCManagerUtil {

    public UCManagerUtil() {
    }

    public static String getAvatarWithUid(long uid, int size) {
        return UCManager.getInstance().getAvatarWithUid(uid, null, size);
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }
}
