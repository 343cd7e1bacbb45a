/*
 * Static helpers over the UC account client. Each accessor looks up the current user through
 * getCurrentUser, which treats a NullPointerException from the lookup as nobody logged in. When no
 * user is found, the accessors return an empty string instead of null. goUcLogin opens the UC
 * login page through the app factory's page router.
 */
package com.nd.hy.e.train.certification.data.service.uc;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * UC相关服务接口
 */
public class UcManager {

    public UcManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUserToken() {

        CurrentUser currentUser = getCurrentUser();

        return (currentUser != null) ? String.valueOf(currentUser.getMacToken().getAccessToken()) : "";
    }

    public static String getUserAvatar() {
        // Passes an empty string and a size of 0 to getAvatar. A caller who is not logged in gets
        // an empty string.
        return isUserLogin() ? getCurrentUser().getUser().getAvatar("", 0) : "";
    }

    public static String getUserId() {

        CurrentUser currentUser = getCurrentUser();
        // The uid is turned into text with String.valueOf, so numeric and string ids both come
        // back as a String.
        return (currentUser != null) ? String.valueOf(currentUser.getUser().getUid()) : "";
    }

    public static boolean isUserLogin() {

        return getCurrentUser() != null;
    }

    private static CurrentUser getCurrentUser() {
        CurrentUser currentUser = null;
        try {
            currentUser = UCManager.getInstance().getCurrentUser();
        } catch (NullPointerException npe) {
            // not logged in: treated as no current user
        }
        // Null here is the value every public accessor above tests for.
        return currentUser;
    }

    /**
     * 跳转到 UC 登录页面
     */
    public static void goUcLogin(Context activity) {
        AppFactory.instance().goPage(activity,
                "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }



}
