/*
 * Static holder for the current net-disk user id and context, shared by the SDK and the component.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

public final class NetdiskSession {

    private static String userId;

    private static Context context;

    /**
     * If no id is set or the id is empty, falls back to the logged-in account's uid and caches it.
     * Never returns null: without a user the result is "". For example, after setUserId(null) with
     * uid 42 logged in, the result is "42".
     */
    public static String getUserId(){
        if (TextUtils.isEmpty(userId)) {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                User user = currentUser.getUser();
                if (user != null)
                    userId = String.valueOf(user.getUid());
            }
        }

        if (null == userId) {
            userId = "";
        }
        return userId;
    }

    /**
     * NetdiskComponent stores the component context here, and NetdiskSdk.init stores the
     * application context.
     */
    public static void setContext(Context context) {
        NetdiskSession.context = context;
    }

    public static void setUserId(String userId) {
        NetdiskSession.userId = userId;
    }

    public static Context getContext() {
        return context;
    }

}
