/*
 * Static getters for the logged-in user's name, uid, access token and avatar; each returns an
 * empty string when there is no current user.
 */
package com.nd.sdp.android.mutual.frame.view.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * UC相关
 */
public class UCManagerUtil {
    /**获取自己的Name*/
    public static String getNickName(){
        // Appending "" makes a null nickname into the text null, and below it turns the uid into a
        // string.
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getNickName() + "" : "";
    }

    /**获取自己的UID*/
    public static String getUserId(){
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getUid() + "" : "";
    }

    /**获取自己的Token*/
    public static String getUserToken(){
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken() : "";
    }

    /**获取自己的Avatar*/
    public static String getUserAvatar(){
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0) : "";
    }

    /**
     * 是否已登录
     */
    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }
}
