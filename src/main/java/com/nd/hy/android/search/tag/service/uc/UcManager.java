/*
 * Reads the signed-in account from UCManager's current user and exposes its user id, access token
 * and a login check, returning an empty string for the id or token when there is no current user.
 */
package com.nd.hy.android.search.tag.service.uc;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

public class UcManager {

    private static CurrentUser getCurrentUser() {
        return UCManager.getInstance().getCurrentUser();
    }

    public static String getUserId() {
        String uId = "";
        CurrentUser currentUser = getCurrentUser();
        if (currentUser != null) {
            // The numeric uid is turned into its decimal text, e.g. 10025 becomes "10025".
            long userId = currentUser.getUser().getUid();
            uId = String.valueOf(userId);
        }
        return uId;
    }

    public static String getUserToken() {
        String accessToken = "";
        CurrentUser currentUser = getCurrentUser();
        if (currentUser != null) {
            accessToken = String.valueOf(currentUser.getMacToken().getAccessToken());
        }
        return accessToken;
    }

    public static boolean isUserLogin() {
        CurrentUser currentUser = getCurrentUser();
        return currentUser != null;
    }
}
