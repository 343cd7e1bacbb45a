/*
 * Wraps UCManager lookups for the ranking module so that errors become fallbacks instead of
 * exceptions: a null user, or the constant RankingConstants.CURRENT_USER_ID.
 */
package com.nd.sdp.android.ranking.util;

import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

public class UCService {

	public UCService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据用户ID获取用户
	 * 
	 * @param uid
	 * @return
	 */
	public static User getUser(String uid) {
		User user = null;
		try {
			// A non-numeric or null uid makes parseLong throw; the empty catch turns that and any
			// lookup error into a null result.
			user = UCManager.getInstance().getUserById(Long.parseLong(uid), null);
		} catch (Exception e) {
		}
		return user;
	}

	/**
	 * 获取当前用户的ID
	 * 
	 * @return
	 */
	public static long getUserId() {
		try {
			// Falls back to the constant when there is no manager, and through the catch when any
			// step of the current-user chain throws.
			return UCManager.getInstance() == null ? RankingConstants.CURRENT_USER_ID : UCManager.getInstance().getCurrentUser()
					.getUser().getUid();
		} catch (Exception e) {
			return RankingConstants.CURRENT_USER_ID;
		}
	}

}
