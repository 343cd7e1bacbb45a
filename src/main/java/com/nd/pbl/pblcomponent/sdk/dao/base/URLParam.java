/*
 * Supplies the values that fill URL placeholders: the user and guard hosts from PblEnv, a fixed
 * org name "0" and the current user id. It also answers whether the current user is a guest. Both
 * account lookups swallow any exception and fall back to 0 or false.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import com.nd.pbl.pblcomponent.sdk.PblEnv;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

public class URLParam {

	/**
	 * These keys match the ${_url}, ${_guardUrl}, ${_orgName} and ${_userId} placeholders used in
	 * the request URL templates.
	 */
	public final static String SERVICE_URL = "_url";
	public final static String GUARD_SERVICE_URL = "_guardUrl";
	public final static String ORG_NAME = "_orgName";
	public final static String USER_ID = "_userId";

	public URLParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static Map<String, Object> getGlobalParam() {
		// A new map is built on each call, so callers may add entries, as getGuardCoinInfo adds
		// uid.
		Map<String, Object> parMap = new HashMap<String, Object>();
		parMap.put(SERVICE_URL, PblEnv.getInstance().getUserHost());
		parMap.put(GUARD_SERVICE_URL, PblEnv.getInstance().getGuardHost());
		parMap.put(ORG_NAME, "0");
        parMap.put(USER_ID, getUserId());
		return parMap;
	}

    public static long getUserId() {
        // Stays 0 when there is no current user, no user object, or any exception from the account
        // client.
        long uid = 0;
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (null != currentUser) {
                User user = currentUser.getUser();
                if (null != user) {
                    uid = user.getUid();
                }
            }
        } catch (Exception ignored) {
        }
        return uid;
    }

    public static boolean isGuest() {
        // Stays false if the lookup throws, so a failed check reads as not a guest.
        boolean isGuest = false;
        try {
            isGuest = UCManager.getInstance().isGuest();
        } catch (Exception ignored) {
        }
        return isGuest;
    }
}
