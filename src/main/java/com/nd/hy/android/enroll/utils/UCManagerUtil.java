/*
 * Reads the current user from UCManager. Every getter returns an empty string when no user is
 * logged in. Concatenating with an empty string gives the String form of the nickname and uid.
 */
package com.nd.hy.android.enroll.utils;

import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil {
    public UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public static String getNickName() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getNickName() + "" : "";
    }

    public static String getUserToken() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken() : "";
    }

    public static String getUserAvatar() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getAvatar("",0) : "";
    }

    public static String getUserId(){
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getUid() + "" : "";
    }
}
