/*
 * Two ways to get an account user by uid, either from the account service or from its local cache;
 * both pass the result to ForumTextUtils.markUserInfoFetched.
 */
package com.nd.schoollife.bussiness;

import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

public class UserLoader {

	public static User fetchUser(long uid) {
		User result = null;
		try {
			result = UCManager.getInstance().getUserById(uid, null);
			//设置信息已获取标志
			ForumTextUtils.markUserInfoFetched(result);
		} catch (DaoException e) {
			// A failed fetch is only logged, and the caller gets null.
			e.printStackTrace();
		}
		return result;
	}

	public static User getCachedUser(long uid) {
		//从本地缓存获取用户信息
		User result = User.getUserInfoFromCache(uid);
		//设置信息已获取标志
		ForumTextUtils.markUserInfoFetched(result);
		return result;
	}

}
