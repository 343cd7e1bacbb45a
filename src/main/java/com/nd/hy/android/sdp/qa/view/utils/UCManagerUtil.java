/*
 * Reads details of the signed-in account from UCManager's current user. Each per-user getter
 * returns an empty string when nobody is logged in, so callers do not need their own null check.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil {

    public UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        return (UCManager.getInstance().getCurrentUser() != null);
    }

    public static String getUserId() {
        if (!isUserLogin()) {
            return "";
        }
        // The uid is turned into text with String.valueOf.
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }

    public static String getNickName() {
        if (!isUserLogin()) {
            return "";
        }
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
    }

    public static String getUserAvatar() {
        if (!isUserLogin()) {
            return "";
        }
        // The avatar is asked for with an empty string and a size of 0.
        return UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0);
    }


    /**
     * 获取当前用户的 token，未登录时返回空串
     */
    public static String getUserToken() {
        if (!isUserLogin()) {
            return "";
        }
        return UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
    }

    /**
     * 获取头像地址
     */
    public static String getAvatarWithUid(long userId, int dimension) {
        // This does not check login and builds the URL for any user id, passing null as the second
        // argument.
        return UCManager.getInstance().getAvatarWithUid(userId, null, dimension);
    }

}
