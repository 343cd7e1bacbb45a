/*
 * Reads the current user's id and organization id from UCManager and turns any exception into a
 * fixed fallback value.
 */
package com.nd.module_cloudalbum.ui.util;

import com.nd.smartcan.accountclient.UCManager;

public final class UserInfoUtil {
	
	public static long getCurrentUserId() {
		try {
			return UCManager.getInstance().getCurrentUser().getUser().getUid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns 0 when any step of the lookup chain throws.
		return 0;
	}

	public static String getCurrentOrgId() {
		try {
			return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null on failure, unlike the 0 returned for the user id.
		return null;
	}
}
