/*
 * Reads the current user's nickname, avatar, id and access token from the UCManager account
 * singleton. Each getter first checks isUserLogin and returns "" when no current user exists, so
 * callers never get null from a missing login.
 */
package com.nd.hy.android.video.player.util;

import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil {
    public static String getNickName() {
        // Appending "" turns the nickname into a string even if it is null, which gives the text
        // "null".
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getNickName() + "" : "";
    }

    public static String getUserAvatar() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0) : "";
    }

    public static String getUserId() {
        // Appending "" converts the user id into its string form.
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getUid() + "" : "";
    }

    public static String getUserToken() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken() : "";
    }
    /**
     * 是否已登录
     * 
     * @return true 为已经登录
     */
    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }
}
