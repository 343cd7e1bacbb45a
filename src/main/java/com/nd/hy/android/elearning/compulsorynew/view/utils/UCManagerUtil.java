/*
 * Reads login state from the account client on each call; when logged out, it gives user id 0 and
 * an empty avatar.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;

public enum UCManagerUtil {
    INSTANCE;

    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public long getUserId() {
        // Checks login before reading the user.
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0;
    }

    public String getUserAvatar() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0) : "";
    }
}
