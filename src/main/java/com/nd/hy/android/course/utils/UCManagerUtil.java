/*
 * Reads the logged-in user's nickname, id, access token and avatar from UCManager's current user.
 * Each getter first calls isUserLogin, which only checks that a current user exists, and returns
 * an empty string when none does.
 */
package com.nd.hy.android.course.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 利用UCManager得到当前用户的基本信息。
 *
 */

public class UCManagerUtil {

    public UCManagerUtil() {

    }

    /**
     * 获得当前已登录用户的昵称，若未登录，默认为空字符串
     *
     * @return nickname
     */
    public static String getNickName() {
        if (isUserLogin()) {
            return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
        } else {
            return "";
        }
    }

    /**
     * 获得当前已登录用户的用户id，若未登录，默认为""
     *
     * @return userid
     */
    public static String getUserId() {
        if (isUserLogin()) {
            return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        } else {
            return "";
        }
    }

    /**
     * 获得当前已登录用户的Token，若未登录，默认为""
     *
     * @return usertoken
     */
    public static String getUserToken() {
        if (isUserLogin()) {
            // The token is read from the current user's MAC token.
            return UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        } else {
            return "";
        }
    }

    /**
     * 判断是否已有用户登录
     *
     * @return true or false
     */
    public static boolean isUserLogin() {
        if (UCManager.getInstance().getCurrentUser() != null)
            return true;
        else
            return false;
    }


    /**
     * 获取当前用户头像，若未登录，默认为""
     */
    public static String getUserAvatar(){
        if (isUserLogin()) {
            return UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0);
        } else {
            return "";
        }
    }

}
