/*
 * Reads the signed-in account from the UCManager singleton and exposes its user id, access token
 * and a login flag. Each public method goes through getCurrentUser, so an account client that is
 * not ready yields null there. The callers turn that null into an empty string or false instead of
 * throwing.
 */
package com.nd.hy.android.ele.exam.data.service.uc;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

public class UcManager {
    public UcManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null both when no user is signed in and when the account client throws a
     * NullPointerException.
     */
    private static CurrentUser getCurrentUser() {
        CurrentUser currentUser;
        try {
            currentUser = UCManager.getInstance().getCurrentUser();
        } catch (NullPointerException e) {
            // 未初始化会有空指针
            currentUser = null;
        }

        return currentUser;
    }

    public static String getUserId() {
        CurrentUser currentUser = getCurrentUser();

        // The numeric uid goes through String.valueOf, so uid 12345 becomes "12345". With no
        // current user the result is the empty string, never null.
        return null != currentUser ? String.valueOf(currentUser.getUser().getUid()) : "";
    }

    public static String getUserToken() {
        CurrentUser currentUser = getCurrentUser();

        // Same shape as getUserId: the access token is read from the MAC token, and the method
        // falls back to the empty string without a user.
        return null != currentUser ? String.valueOf(currentUser.getMacToken().getAccessToken()) : "";
    }

    public static boolean isUserLogin() {
        return getCurrentUser() != null;
    }

}
