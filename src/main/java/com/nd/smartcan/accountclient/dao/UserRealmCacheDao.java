/*
 * Fetches a user's per-realm record from the same users/{id}?realm= endpoint as UserCacheDao's
 * detail view, caching it through CacheDao's detail layer. get fills both user_id and realm, and
 * UserCacheDao and UserIncrementCacheDao merge the result into the user's realm info.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public final class UserRealmCacheDao extends CacheDao<UserRealm> {

	private static final String TAG = "UserCacheDao";

	public UserRealmCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public UserRealmCacheDao(String strApi) {
		super(strApi);
	}

	/**
	 * 获取用户在指定 realm 下的信息 <br>
	 * 
	 * @param realm
	 *            可空
	 * @param forceRemote
	 *            是否强制与服务端同步
	 */
	public UserRealm get(long userId, String realm, boolean forceRemote) throws DaoException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userId);
		map.put("realm", realm);

		// forceRemote goes to the framework unchanged, and entries share the 86400 expire value of
		// the user detail layer.
		return get(getDefaultDetailDataLayer(), map, forceRemote);
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine()
				.withApi("${UCBaseUrl}users/${user_id}?realm=${realm}")
				.withKeyField("user_id")
				.withExpire(86400);
	}

	@Override
	protected String getResourceUri() {
		return null;
	}
}
